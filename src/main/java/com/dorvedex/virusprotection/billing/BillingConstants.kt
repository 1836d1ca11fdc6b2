/*
 * Reads subscription settings from Firebase Remote Config once, when the object is first accessed.
 * The productTypes JSON array is parsed into SubscriptionElement entries, and the weekly and
 * yearly pairs are filled from the entries whose productType matches. Because every read happens
 * during initialization, later Remote Config activations do not change these values.
 */
package com.dorvedex.virusprotection.billing

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.dorvedex.virusprotection.model.SubscriptionElement

object BillingConstants {

    const val PRODUCT_TYPE = "subs"
    var SUBSCRIPTION_WEEKLY: Pair<String?, String?> = Pair(null, null)
    var SUBSCRIPTION_YEARLY: Pair<String?, String?> = Pair(null, null)
    val SUBSCRIPTION_FREE_TRIAL = Firebase.remoteConfig.getString("subscriptionFreeTrial")
    val BUY_VIEW_DOMAIN = Firebase.remoteConfig.getString("webViewBuyViewUrl")
    val BUY_VIEW_PRODUCT_TYPE = Firebase.remoteConfig.getString("webViewBuyViewProductType")

    private val gson = GsonBuilder().create()
    private var rootElement = Firebase.remoteConfig.getString("productTypes")
    /**
     * Property initializers run in declaration order, so rootElement and productsList are set
     * before init calls setBillingConstants.
     */
    private var productsList: List<SubscriptionElement> =
        gson.fromJson(rootElement, object : TypeToken<List<SubscriptionElement>>() {}.type)

    init {
        setBillingConstants()
    }

    /**
     * Uses the first parsed entry; an empty product list throws IndexOutOfBoundsException.
     */
    fun getSingleProduct() = Pair(productsList[0].productId, productsList[0].productPrice)

    private fun setBillingConstants() {
        for (element in productsList) {
            // Unmatched types are ignored, and if two entries share a type the later one wins. For
            // example, two "typeWeekly" entries leave SUBSCRIPTION_WEEKLY holding the second.
            when (element.productType) {
                "typeWeekly" -> {
                    SUBSCRIPTION_WEEKLY = Pair(element.productId, element.productPrice)
                }
                "typeYearly" -> {
                    SUBSCRIPTION_YEARLY = Pair(element.productId, element.productPrice)
                }
            }
        }
    }

}
