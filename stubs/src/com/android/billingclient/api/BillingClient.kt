// Stand-in for Google Play Billing 3.x's BillingClient, as BillingManager calls it: Maven serves
// only 4.0 and later, and the library needs the Play Store app. It answers as a store that nobody
// has paid: nothing is for sale, nothing is owned and every billing flow is cancelled, until a
// test's own call registers a product and lets the next flow succeed.
package com.android.billingclient.api

import android.app.Activity
import android.content.Context
import java.util.UUID

class BillingClient private constructor(private val purchasesUpdatedListener: PurchasesUpdatedListener) {

    var isReady = false
        private set

    /**
     * This stub reports setup finished before returning, unlike the library, which connects
     * asynchronously.
     */
    fun startConnection(listener: BillingClientStateListener) {
        isReady = true
        listener.onBillingSetupFinished(BillingResult(BillingResponseCode.OK))
    }

    fun isFeatureSupported(feature: String) = BillingResult(BillingResponseCode.OK)

    fun queryPurchases(skuType: String) =
        Purchase.PurchasesResult(BillingResult(BillingResponseCode.OK), ownedPurchases.toMutableList())

    fun querySkuDetailsAsync(params: SkuDetailsParams, listener: SkuDetailsResponseListener) {
        val skuDetailsList = params.skusList.mapNotNull { catalogue[it] }.toMutableList()
        listener.onSkuDetailsResponse(BillingResult(BillingResponseCode.OK), skuDetailsList)
    }

    /**
     * The purchase update reaches the listener before this returns, unlike the library, where it
     * comes after the store screen closes.
     */
    fun launchBillingFlow(activity: Activity, params: BillingFlowParams): BillingResult {
        if (!nextFlowSucceeds) {
            purchasesUpdatedListener.onPurchasesUpdated(BillingResult(BillingResponseCode.USER_CANCELED), null)
        } else {
            nextFlowSucceeds = false
            val purchase = Purchase(params.skuDetails.sku, UUID.randomUUID().toString())
            ownedPurchases += purchase
            purchasesUpdatedListener.onPurchasesUpdated(BillingResult(BillingResponseCode.OK), mutableListOf(purchase))
        }
        return BillingResult(BillingResponseCode.OK)
    }

    fun acknowledgePurchase(params: AcknowledgePurchaseParams, listener: AcknowledgePurchaseResponseListener) {
        ownedPurchases.filter { it.purchaseToken == params.purchaseToken }.forEach { it.isAcknowledged = true }
        listener.onAcknowledgePurchaseResponse(BillingResult(BillingResponseCode.OK))
    }

    fun endConnection() {
        isReady = false
    }

    class Builder(context: Context) {
        private var listener: PurchasesUpdatedListener? = null

        fun enablePendingPurchases() = this

        fun setListener(listener: PurchasesUpdatedListener) = apply { this.listener = listener }

        fun build() = BillingClient(listener!!)
    }

    object BillingResponseCode {
        const val OK = 0
        const val USER_CANCELED = 1
    }

    object FeatureType {
        const val SUBSCRIPTIONS = "subscriptions"
    }

    object SkuType {
        const val INAPP = "inapp"
        const val SUBS = "subs"
    }

    companion object {
        // The store on this device, shared by every client.
        private val catalogue = mutableMapOf<String, SkuDetails>()
        private val ownedPurchases = mutableListOf<Purchase>()
        private var nextFlowSucceeds = false

        @JvmStatic
        fun newBuilder(context: Context) = Builder(context)

        /** For tests only: the store sells this product. */
        fun registerProduct(sku: String, price: String, currency: String) {
            catalogue[sku] = SkuDetails(sku, price, currency)
        }

        /** For tests only: the next billing flow is paid. */
        fun letNextFlowSucceed() {
            nextFlowSucceeds = true
        }

        /** For tests only: back to a store that nobody has paid. */
        fun resetStore() {
            catalogue.clear()
            ownedPurchases.clear()
            nextFlowSucceeds = false
        }
    }
}

interface BillingClientStateListener {
    fun onBillingSetupFinished(billingResult: BillingResult)

    fun onBillingServiceDisconnected()
}

fun interface PurchasesUpdatedListener {
    fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?)
}

fun interface SkuDetailsResponseListener {
    fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: MutableList<SkuDetails>?)
}

fun interface AcknowledgePurchaseResponseListener {
    fun onAcknowledgePurchaseResponse(billingResult: BillingResult)
}
