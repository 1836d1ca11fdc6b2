/*
 * Shows or hides the toolbar's back action, title and settings action according to the ToolbarType
 * set on it, and picks the title text. setToolbarType stores the type and requests a rebind. bind
 * then applies the type through BindingAdapter.setVisibility.
 */
package com.dorvedex.virusprotection.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvedex.virusprotection.R;
import com.dorvedex.virusprotection.model.enums.ToolbarType;
import com.dorvedex.virusprotection.view.adapter.BindingAdapter;

public class LayoutToolbarBinding extends SimpleViewDataBinding {

    public final Button startAction;
    public final TextView title;
    public final Button endAction;
    private ToolbarType toolbarType;

    public LayoutToolbarBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        startAction = root.findViewById(R.id.startAction);
        title = root.findViewById(R.id.title);
        endAction = root.findViewById(R.id.endAction);
    }

    public ToolbarType getToolbarType() {
        return toolbarType;
    }

    public void setToolbarType(ToolbarType toolbarType) {
        this.toolbarType = toolbarType;
        rebind();
    }

    /**
     * Unlike the other bindings this has no null check: with no type set, the result matches
     * TYPE_TITLE_BACK. Example: TYPE_NO_TITLE_BACK shows only the back action, and the title still
     * gets title_categories although it is hidden.
     */
    @Override
    void bind() {
        BindingAdapter.setVisibility(startAction, toolbarType == ToolbarType.TYPE_MAIN ? View.GONE : View.VISIBLE);
        BindingAdapter.setVisibility(title, toolbarType == ToolbarType.TYPE_NO_TITLE_BACK ? View.GONE : View.VISIBLE);
        BindingAdapter.setVisibility(endAction, toolbarType == ToolbarType.TYPE_MAIN ? View.VISIBLE : View.GONE);
        title.setText(toolbarType == ToolbarType.TYPE_MAIN ? R.string.app_name : R.string.title_categories);
    }
}
