/*
 * Turns a WebView page into a purchase trigger. Any URL navigation the page attempts is
 * intercepted, and the billing purchase of the web-view product type starts instead of the page
 * loading. A successful purchase sets the premium flag in user preferences, records a purchase
 * event through the billing manager, and publishes "isSuccessful" on RxEventBus.
 */
package com.dorvedex.virusprotection.listener

import android.webkit.JavascriptInterface
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import com.dorvedex.virusprotection.billing.BillingConstants
import com.dorvedex.virusprotection.billing.BillingManager
import com.dorvedex.virusprotection.util.RxEventBus
import com.dorvedex.virusprotection.util.UserPrefsManager

class WebViewListener(
    private val billingManager: BillingManager
) : WebViewClient() {

    override fun shouldOverrideUrlLoading(
        view: WebView?,
        request: WebResourceRequest?
    ): Boolean {

        view?.apply {
            purchaseProduct()
            addJavascriptInterface(
                Unit,
                "buySubscription();"
            )
        }

        // Returning true tells the WebView that the app handled the request, so the requested URL
        // is never loaded.
        return true

    }

    @JavascriptInterface
    fun purchaseProduct() {

        billingManager.purchaseProduct(
            BillingConstants.BUY_VIEW_PRODUCT_TYPE,
            object : PurchaseSuccessListener {

                override fun onPurchaseSuccess(isSuccessful: Boolean) {
                    // A failed purchase changes no state and publishes nothing.
                    if (isSuccessful) {
                        UserPrefsManager.isPremiumPurchased = isSuccessful
                        billingManager.trackPurchaseEvent()
                        RxEventBus.publish("isSuccessful")
                    }
                }
            })
    }
}
