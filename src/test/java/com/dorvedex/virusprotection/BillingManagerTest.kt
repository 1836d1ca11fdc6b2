/*
 * Checks that BillingManager's purchase-status check counts only a purchase of a configured
 * product, and that the product pairs are read from the config. Each test starts from the empty
 * store that AppTest restores after every test. Purchases are made with ownPurchase.
 */
package com.dorvedex.virusprotection

import android.app.Activity
import com.android.billingclient.api.BillingClient
import com.dorvedex.virusprotection.billing.BillingConstants
import com.dorvedex.virusprotection.billing.BillingManager
import com.dorvedex.virusprotection.listener.PurchaseStatusListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric

class BillingManagerTest : AppTest() {

    /**
     * Relies on the listener being called before checkPurchaseStatus returns; otherwise purchased
     * stays null and the !! throws.
     */
    private fun checkPurchaseStatus(): Boolean {
        var purchased: Boolean? = null
        BillingManager(Robolectric.buildActivity(Activity::class.java).get()).checkPurchaseStatus(object : PurchaseStatusListener {
            override fun onResult(isPurchased: Boolean) {
                purchased = isPurchased
            }
        })
        return purchased!!
    }

    @Test
    fun purchaseCheckCountsAPurchaseOfAConfiguredProductAndItIsAcknowledged() {
        assertFalse(checkPurchaseStatus())
        ownPurchase(BillingConstants.SUBSCRIPTION_WEEKLY.first!!)
        assertTrue(checkPurchaseStatus())
        // A separate client reads the store directly. The one purchase made by ownPurchase must
        // have been acknowledged by the app's billing code.
        val owned = BillingClient.newBuilder(app).setListener { _, _ -> }.build().queryPurchases(BillingConstants.PRODUCT_TYPE)
        assertTrue(owned.purchasesList!!.single().isAcknowledged)
    }

    @Test
    fun purchaseCheckIgnoresAPurchaseOfAnotherProduct() {
        ownPurchase("another_product")
        assertFalse(checkPurchaseStatus())
    }

    @Test
    fun productsAreParsedFromTheConfig() {
        // Each pair is a product id followed by a price text.
        assertEquals("premium_weekly" to "$2.99", BillingConstants.SUBSCRIPTION_WEEKLY)
        assertEquals("premium_yearly" to "$29.99", BillingConstants.SUBSCRIPTION_YEARLY)
        assertEquals(BillingConstants.SUBSCRIPTION_WEEKLY, BillingConstants.getSingleProduct())
    }
}
