/*
 * Wraps a layout whose root is itself the WebView; the cast throws if the root is any other view
 * type.
 */
package com.dorvedex.virusprotection.databinding;

import android.view.View;
import android.webkit.WebView;

public class ActivityWebPurchaseBinding extends SimpleViewDataBinding {

    public final WebView webView;

    public ActivityWebPurchaseBinding(Object bindingComponent, View root) {
        super(bindingComponent, root);
        webView = (WebView) root;
    }
}
