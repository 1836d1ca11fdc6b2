/*
 * Binds one premium category row, which shows only the category's name and has no switch.
 * setCategory stores the category, and the name is copied to its view when the pending bindings
 * run. A null category leaves the text unchanged.
 */
package com.dorvedex.virusprotection.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;

import com.dorvedex.virusprotection.R;
import com.dorvedex.virusprotection.model.FeatureCategory;

public class ItemPremiumCategoryBinding extends SimpleViewDataBinding {

    public final TextView name;
    private FeatureCategory category;

    public ItemPremiumCategoryBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        name = root.findViewById(R.id.name);
    }

    /**
     * Inflates through DataBindingUtil, which routes this layout id through the mapper to this
     * class's constructor.
     */
    public static ItemPremiumCategoryBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.item_premium_category, root, attachToRoot);
    }

    public FeatureCategory getCategory() {
        return category;
    }

    public void setCategory(FeatureCategory category) {
        this.category = category;
        rebind();
    }

    @Override
    void bind() {
        if (category != null) {
            name.setText(category.getName());
        }
    }
}
