/*
 * Binds the main screen's protection state to its icon, title and description. setState stores the
 * value and marks the binding dirty. The views change only when the pending bindings execute. Then
 * bind reads the stored state, and the included toolbar binding runs after it.
 */
package com.dorvedex.virusprotection.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvedex.virusprotection.R;
import com.dorvedex.virusprotection.model.enums.ProtectionState;
import com.dorvedex.virusprotection.view.adapter.BindingAdapter;

public class ActivityMainBinding extends SimpleViewDataBinding {

    public final LayoutToolbarBinding toolbarInclude;
    public final ImageView stateIcon;
    public final TextView stateTitle;
    public final TextView stateDescription;
    public final Button categoriesButton;
    private ProtectionState state;

    public ActivityMainBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        toolbarInclude = include(new LayoutToolbarBinding(bindingComponent, root.findViewById(R.id.toolbarInclude)));
        stateIcon = root.findViewById(R.id.stateIcon);
        stateTitle = root.findViewById(R.id.stateTitle);
        stateDescription = root.findViewById(R.id.stateDescription);
        categoriesButton = root.findViewById(R.id.categoriesButton);
    }

    public ProtectionState getState() {
        return state;
    }

    public void setState(ProtectionState state) {
        this.state = state;
        rebind();
    }

    @Override
    void bind() {
        // With no state set, the views keep what the layout gives them. safeUnbox turns a null
        // drawable id into 0.
        if (state != null) {
            BindingAdapter.setIcon(stateIcon, safeUnbox(state.getStateDrawable()));
            stateTitle.setText(state.getStateTitle());
            stateDescription.setText(state.getStateDescription());
        }
    }
}
