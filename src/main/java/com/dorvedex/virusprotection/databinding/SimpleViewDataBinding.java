package com.dorvedex.virusprotection.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * What the data-binding compiler would generate for every binding class of this app, written by
 * hand: a binding is dirty until its views show its variables, and included layouts' bindings
 * execute with their parent.
 */
public abstract class SimpleViewDataBinding extends ViewDataBinding {

    private final List<SimpleViewDataBinding> includes = new ArrayList<>();
    /**
     * Starts dirty so the first execution applies the variables.
     */
    private boolean dirty = true;

    SimpleViewDataBinding(Object bindingComponent, View root) {
        super(bindingComponent, root, 0);
        setRootTag(root);
    }

    <T extends SimpleViewDataBinding> T include(T binding) {
        // A contained binding forwards its rebind requests to this one.
        setContainedBinding(binding);
        includes.add(binding);
        return binding;
    }

    /**
     * Applies the layout's variables to its views, as the layout's expressions would.
     */
    void bind() {
    }

    void rebind() {
        dirty = true;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Cleared before bind(), so a rebind requested during bind() keeps the binding dirty.
        dirty = false;
        bind();
        // Included bindings execute after this one, in the order they were included.
        for (SimpleViewDataBinding binding : includes) {
            executeBindingsOn(binding);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // A dirty included binding makes this one pending too.
        for (SimpleViewDataBinding binding : includes) {
            if (binding.hasPendingBindings()) {
                return true;
            }
        }
        return dirty;
    }

    @Override
    public void invalidateAll() {
        for (SimpleViewDataBinding binding : includes) {
            binding.invalidateAll();
        }
        rebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
