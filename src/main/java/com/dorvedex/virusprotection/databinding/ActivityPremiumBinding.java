/*
 * Holds the premium screen's views, each found by id under the root at construction; an id absent
 * from the layout leaves its field null. It has no variables and no included layouts, so executing
 * its bindings changes no view.
 */
package com.dorvedex.virusprotection.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvedex.virusprotection.R;

public class ActivityPremiumBinding extends SimpleViewDataBinding {

    public final Button close;
    public final TextView appName;
    public final TextView yearlyProductType;
    public final TextView yearlyProductPrice;
    public final Button buyButton;
    public final TextView termsOfUse;
    public final TextView privacyPolicy;

    public ActivityPremiumBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        close = root.findViewById(R.id.close);
        appName = root.findViewById(R.id.appName);
        yearlyProductType = root.findViewById(R.id.yearlyProductType);
        yearlyProductPrice = root.findViewById(R.id.yearlyProductPrice);
        buyButton = root.findViewById(R.id.buyButton);
        termsOfUse = root.findViewById(R.id.termsOfUse);
        privacyPolicy = root.findViewById(R.id.privacyPolicy);
    }
}
