/*
 * Wraps a Google Play BillingClient for one Activity. Every request goes through
 * executeServiceRequest, which runs it at once when the connection is set up and otherwise
 * connects first and runs it on success. checkPurchaseStatus queries existing subscriptions and
 * reports whether one matches a configured product id. purchaseProduct looks up SkuDetails for one
 * id and launches the billing flow; the flow's outcome arrives in onPurchasesUpdated and goes to
 * the listener passed to purchaseProduct. Purchases are acknowledged while they are checked.
 * trackPurchaseEvent logs the last queried SkuDetails to AppsFlyer.
 */
package com.dorvedex.virusprotection.billing

import android.app.Activity
import android.util.ArrayMap
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsParams
import com.appsflyer.AFInAppEventParameterName
import com.appsflyer.AFInAppEventType
import com.appsflyer.AppsFlyerLib
import com.dorvedex.virusprotection.listener.PurchaseStatusListener
import com.dorvedex.virusprotection.listener.PurchaseSuccessListener

class BillingManager(private val activity: Activity) : PurchasesUpdatedListener {

    /**
     * Becomes true only after a successful setup and false on disconnect; executeServiceRequest
     * uses it to decide whether to reconnect.
     */
    private var isServiceConnected: Boolean = false
    private var isItemPurchased = false
    /**
     * Assigned only in purchaseProduct; a purchase update arriving before any purchaseProduct call
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var purchaseSuccessListener: PurchaseSuccessListener
    private var billingClient: BillingClient
    private var currentProduct: String = ""
    /**
     * Holds the SkuDetails from the latest purchaseProduct query; trackPurchaseEvent reads index
     * 0, so it needs a non-empty result first.
     */
    private var productsList: MutableList<SkuDetails> = mutableListOf()

    init {
        // The billing library requires enablePendingPurchases before build. Registering this
        // object as the listener routes launchBillingFlow results to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(activity)
                .enablePendingPurchases()
                .setListener(this)
                .build()

    }

    /**
     * Implementation of the PurchasesUpdatedListener interface.
     *
     * @param billingResult The BillingResult, representing the status of the purchases.
     * @param purchasesList A list of purchases that have been updated.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchasesList: MutableList<Purchase>?) {
        // isUpgraded, which also acknowledges purchases, runs only when the code is OK. A user
        // cancel reports false without touching the list.
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && isUpgraded(purchasesList)) {
            isItemPurchased = true
            purchaseSuccessListener.onPurchaseSuccess(true)
        } else {
            purchaseSuccessListener.onPurchaseSuccess(false)
        }
    }

    /**
     * This function helping in initializing the connection to Google Play.
     *
     * @param action Executing a runnable
     */
    private fun startServiceConnection(action: Runnable) {
        billingClient.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // On a failed setup the action is dropped and isServiceConnected stays false, so
                // the next request tries to connect again.
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                    isServiceConnected = true
                    action.run()
                }
            }

            override fun onBillingServiceDisconnected() {
                isServiceConnected = false
            }
        })
    }


    /**
     * Executing a runnable if connection to Google Play is established
     * otherwise calling startServiceConnection.
     *
     * @param runnable Executing a runnable
     */
    private fun executeServiceRequest(runnable: Runnable) {
        if (isServiceConnected) {
            runnable.run()
        } else {
            startServiceConnection(runnable)
        }
    }

    /**
     * Acknowledge purchase to Play Store, only when the acknowledge is necessary.
     *
     * @param purchase the purchased item
     */
    private fun acknowledgePurchase(purchase: Purchase) {
        val purchaseState: Int = purchase.purchaseState
        // Pending purchases and ones already acknowledged are skipped, so each purchase is
        // acknowledged at most once from here.
        if (purchaseState == Purchase.PurchaseState.PURCHASED && !purchase.isAcknowledged) {
            val acknowledgePurchaseParams = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchase.purchaseToken)
                    .build()
            billingClient.acknowledgePurchase(acknowledgePurchaseParams, acknowledgePurchaseResponseListener)
        }
    }

    /**
     * Receives the acknowledgement result; the result is ignored.
     */
    private var acknowledgePurchaseResponseListener =
            AcknowledgePurchaseResponseListener { }

    /**
     * Check purchase is done; only the first purchase in the list is examined.
     *
     * @param purchases the purchased or subscribed items
     */
    private fun isUpgraded(purchases: List<Purchase>?): Boolean {

        // A null list throws NullPointerException; an empty list returns false. Acknowledgement
        // happens before the state and id checks, so a purchased item is acknowledged even if its
        // id matches nothing.
        for (purchase in purchases!!) {

            acknowledgePurchase(purchase)

            val sku = purchase.sku

            if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) {
                return false
            }

            // For example, an id equal to SUBSCRIPTION_WEEKLY.first returns true. If no product is
            // configured, getSingleProduct throws before this can return false.
            return sku == BillingConstants.SUBSCRIPTION_WEEKLY.first || sku == BillingConstants.SUBSCRIPTION_YEARLY.first || sku == BillingConstants.getSingleProduct().first
        }

        return false
    }

    fun checkPurchaseStatus(purchaseStatusListener: PurchaseStatusListener) {
        executeServiceRequest(Runnable {

            // If subscriptions are unsupported on the device, false is reported without querying
            // purchases.
            val featureSupported = billingClient.isFeatureSupported(BillingClient.FeatureType.SUBSCRIPTIONS)

            if (featureSupported.responseCode != BillingClient.BillingResponseCode.OK) {
                isItemPurchased = false
                purchaseStatusListener.onResult(false)
                return@Runnable
            }

            // In this billing API, queryPurchases returns synchronously from the Play Store's
            // cached purchase data.
            val result = billingClient.queryPurchases(BillingConstants.PRODUCT_TYPE)

            val purchaseResponseCode = result.responseCode
            if (purchaseResponseCode != BillingClient.BillingResponseCode.OK) {
                isItemPurchased = false
            }
            isItemPurchased = isUpgraded(result.purchasesList)

            purchaseStatusListener.onResult(isItemPurchased)
        })
    }

    /**
     * Start the purchase flow
     *
     * @param productId the product ID which is currently being purchased
     * @param purchaseSuccessListener a purchase success callback
     */
    fun purchaseProduct(productId: String, purchaseSuccessListener: PurchaseSuccessListener) {
        // Stored before connecting so that the deferred runnable, which may run only after setup
        // finishes, still sees the requested id.
        currentProduct = productId
        this.purchaseSuccessListener = purchaseSuccessListener
        val skuList = mutableListOf<String>()
        executeServiceRequest {
            skuList.add(currentProduct)
            val params = SkuDetailsParams.newBuilder()
            // PRODUCT_TYPE is "subs", so the SUBS branch applies; any other value would leave the
            // type unset.
            when (BillingConstants.PRODUCT_TYPE) {
                BillingClient.SkuType.INAPP -> params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP)
                BillingClient.SkuType.SUBS -> params.setSkusList(skuList).setType(BillingClient.SkuType.SUBS)
            }
            val sku = params.build()
            // Only the first SkuDetails is used. On an error or an empty list, no flow is launched
            // and the success listener is not called.
            billingClient.querySkuDetailsAsync(sku) { billingResult, skuDetailsList ->
                productsList = skuDetailsList!!
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList.size > 0) {
                    val flowParams = BillingFlowParams.newBuilder()
                            .setSkuDetails(skuDetailsList[0])
                            .build()
                    billingClient.launchBillingFlow(activity, flowParams)
                }
            }
        }
    }

    fun destroy() {
        // Ends the connection only when the client reports ready.
        if (billingClient.isReady) {
            billingClient.endConnection()
        }
    }

    fun trackPurchaseEvent() {
        val eventValue = ArrayMap<String, Any?>()

        // price is the formatted display string including the currency symbol, while
        // priceCurrencyCode gives the ISO code separately.
        eventValue[AFInAppEventParameterName.REVENUE] = productsList[0].price
        eventValue[AFInAppEventParameterName.CURRENCY] = productsList[0].priceCurrencyCode
        AppsFlyerLib.getInstance().logEvent(activity, AFInAppEventType.SUBSCRIBE, eventValue)
    }

}
