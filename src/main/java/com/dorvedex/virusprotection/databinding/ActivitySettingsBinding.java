/*
 * Binds the settings screen. The toolbar layout and five settings rows are registered as included
 * bindings, in declaration order. Executing this binding therefore runs each of their bind passes
 * after its own empty one. The premium entry is looked up as a plain TextView rather than an
 * included binding, so no SettingsItem is bound to it here.
 */
package com.dorvedex.virusprotection.databinding;

import android.view.View;
import android.widget.TextView;

import com.dorvedex.virusprotection.R;

public class ActivitySettingsBinding extends SimpleViewDataBinding {

    public final LayoutToolbarBinding toolbarInclude;
    public final ItemSettingsBinding shareApp;
    public final ItemSettingsBinding contactUs;
    public final ItemSettingsBinding privacyPolicy;
    public final ItemSettingsBinding termsOfUse;
    public final TextView premium;
    public final ItemSettingsBinding categories;

    public ActivitySettingsBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        toolbarInclude = include(new LayoutToolbarBinding(bindingComponent, root.findViewById(R.id.toolbarInclude)));
        shareApp = includeRow(bindingComponent, root, R.id.shareApp);
        contactUs = includeRow(bindingComponent, root, R.id.contactUs);
        privacyPolicy = includeRow(bindingComponent, root, R.id.privacyPolicy);
        termsOfUse = includeRow(bindingComponent, root, R.id.termsOfUse);
        premium = root.findViewById(R.id.premium);
        categories = includeRow(bindingComponent, root, R.id.categories);
    }

    /**
     * Each id must name the root of an included settings row, since the row binding looks up its
     * icon and title beneath that view.
     */
    private ItemSettingsBinding includeRow(Object bindingComponent, View root, int id) {
        return include(new ItemSettingsBinding(bindingComponent, root.findViewById(id)));
    }
}
