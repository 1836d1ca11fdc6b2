/*
 * Covers the premium screen in six tests. They check the yearly offer texts, and a paid purchase
 * when opened for a result and when opened with no intent. They also check an unpaid flow, the
 * close button from both entry paths, the toast for an empty product id, and the terms and privacy
 * links. Where the screen was opened decides the ending. Opened for a result, it returns RESULT_OK
 * and finishes; opened with no intent, it starts MainActivity.
 */
package com.dorvedex.virusprotection

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.appsflyer.AFInAppEventParameterName
import com.appsflyer.AFInAppEventType
import com.appsflyer.AppsFlyerLib
import com.dorvedex.virusprotection.billing.BillingConstants
import com.dorvedex.virusprotection.util.Routing
import com.dorvedex.virusprotection.util.UserPrefsManager
import com.dorvedex.virusprotection.view.activity.MainActivity
import com.dorvedex.virusprotection.view.activity.PremiumActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class PremiumActivityTest : AppTest() {

    /**
     * Both helpers look up views by id on the launched screen; text turns the CharSequence into a
     * String so equality works.
     */
    private fun PremiumActivity.click(id: Int) = findViewById<View>(id).performClick()

    private fun PremiumActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun showsTheYearlyProductAndBuyingItReturnsPremiumToTheCaller() {
        val yearly = BillingConstants.SUBSCRIPTION_YEARLY.first!!
        // The first element of the routing pair is the intent that marks this launch as one for a
        // result.
        val premium = launch(PremiumActivity::class.java, Routing.getPremiumIntentForResult(app).first)
        assertEquals("Virus Protection Premium", premium.text(R.id.appName))
        assertEquals("Yearly", premium.text(R.id.yearlyProductType))
        assertEquals("$29.99 per year", premium.text(R.id.yearlyProductPrice))

        // The price registered here, 29.99 in USD, is what the logged SUBSCRIBE event carries
        // below as revenue and currency.
        payNextFlow(yearly)
        premium.click(R.id.buyButton)
        assertTrue(UserPrefsManager.isPremiumPurchased)
        assertEquals(Activity.RESULT_OK, shadowOf(premium).resultCode)
        assertTrue(shadowOf(premium).resultIntent.getBooleanExtra("PREMIUM_FOR_RESULT", false))
        assertTrue(premium.isFinishing)
        // single fails if the purchase logs any other event or logs this one twice.
        assertEquals(AFInAppEventType.SUBSCRIBE to mapOf(AFInAppEventParameterName.REVENUE to "29.99",
            AFInAppEventParameterName.CURRENCY to "USD"), AppsFlyerLib.loggedEvents.single())
    }

    @Test
    fun purchaseFromTheSplashOpensMain() {
        payNextFlow(BillingConstants.SUBSCRIPTION_YEARLY.first!!)
        val premium = launch(PremiumActivity::class.java)
        premium.click(R.id.buyButton)
        assertEquals(MainActivity::class.java.name, shadowOf(premium).nextStartedActivity.component!!.className)
        assertTrue(UserPrefsManager.isPremiumPurchased)
    }

    @Test
    fun unpaidPurchaseKeepsTheUserHere() {
        // The product is registered but letNextFlowSucceed is not called. The flow is therefore
        // not paid, and the screen neither finishes nor stores premium.
        BillingClient.registerProduct(BillingConstants.SUBSCRIPTION_YEARLY.first!!, "29.99", "USD")
        val premium = launch(PremiumActivity::class.java)
        premium.click(R.id.buyButton)
        assertFalse(premium.isFinishing)
        assertFalse(UserPrefsManager.isPremiumPurchased)
    }

    @Test
    fun closeTakesTheFreeTrialPath() {
        // The flag is set first to show that close, from a launch with no intent, clears it before
        // opening MainActivity.
        UserPrefsManager.isPremiumPurchased = true
        val fromSplash = launch(PremiumActivity::class.java)
        fromSplash.click(R.id.close)
        assertEquals(MainActivity::class.java.name, shadowOf(fromSplash).nextStartedActivity.component!!.className)
        assertFalse(UserPrefsManager.isPremiumPurchased)

        // Opened with the settings intent, the same button only finishes with RESULT_CANCELED.
        val fromSettings = launch(PremiumActivity::class.java, Routing.getPremiumIntent(app))
        fromSettings.click(R.id.close)
        assertTrue(fromSettings.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(fromSettings).resultCode)
    }

    @Test
    fun emptyProductIdAsksToSelectAProduct() {
        val yearly = BillingConstants.SUBSCRIPTION_YEARLY
        // BillingConstants is shared across tests. The original pair is put back in finally,
        // before the assertion, even if the launch throws.
        BillingConstants.SUBSCRIPTION_YEARLY = Pair("", yearly.second)
        try {
            launch(PremiumActivity::class.java).click(R.id.buyButton)
        } finally {
            BillingConstants.SUBSCRIPTION_YEARLY = yearly
        }
        assertEquals(app.getString(R.string.toast_product_select), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun termsAndPrivacyOpenTheirLinks() {
        val premium = launch(PremiumActivity::class.java)
        val opened = listOf(R.id.termsOfUse, R.id.privacyPolicy).map {
            premium.click(it)
            // nextStartedActivity removes the intent it returns, so each click's intent is read
            // right after that click.
            shadowOf(premium).nextStartedActivity
        }
        assertEquals(listOf(Intent.ACTION_VIEW, Intent.ACTION_VIEW), opened.map { it.action })
        assertEquals(listOf("https://example.com/terms", "https://example.com/privacy"), opened.map { it.dataString })
    }
}
