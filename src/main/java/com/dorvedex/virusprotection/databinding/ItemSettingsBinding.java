/*
 * Binds one settings row's icon and title from a SettingsItem. setSettingsItem stores the item and
 * requests a rebind. When the pending bindings run, bind hands the icon to BindingAdapter.setIcon
 * and sets the title; while no item is set it skips both. These rows are included into the
 * settings screen's binding, which runs them along with its own pass.
 */
package com.dorvedex.virusprotection.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvedex.virusprotection.R;
import com.dorvedex.virusprotection.model.enums.SettingsItem;
import com.dorvedex.virusprotection.view.adapter.BindingAdapter;

public class ItemSettingsBinding extends SimpleViewDataBinding {

    public final ImageView icon;
    public final TextView title;
    private SettingsItem settingsItem;

    public ItemSettingsBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        icon = root.findViewById(R.id.icon);
        title = root.findViewById(R.id.title);
    }

    public SettingsItem getSettingsItem() {
        return settingsItem;
    }

    public void setSettingsItem(SettingsItem settingsItem) {
        this.settingsItem = settingsItem;
        rebind();
    }

    @Override
    void bind() {
        if (settingsItem != null) {
            BindingAdapter.setIcon(icon, settingsItem.getIcon());
            title.setText(settingsItem.getTitle());
        }
    }
}
