/*
 * Starts the app the way the launcher does, lets the queued attribution answer run, and checks
 * where the splash screen sends the user and what it leaves in
 * UserPrefsManager.isPremiumPurchased. There are three cases: PremiumActivity for an organic
 * install with nothing owned, WebPurchaseActivity for a campaign install, and MainActivity when a
 * purchase is owned even though attribution failed.
 */
package com.dorvedex.virusprotection

import android.app.Activity
import com.appsflyer.AppsFlyerLib
import com.dorvedex.virusprotection.billing.BillingConstants
import com.dorvedex.virusprotection.model.AppsFlyerEvent
import com.dorvedex.virusprotection.util.UserPrefsManager
import com.dorvedex.virusprotection.view.activity.MainActivity
import com.dorvedex.virusprotection.view.activity.PremiumActivity
import com.dorvedex.virusprotection.view.activity.SplashActivity
import com.dorvedex.virusprotection.view.activity.WebPurchaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class SplashActivityTest : AppTest() {

    /**
     * Fails the test if the manifest's launcher entry is not SplashActivity, then launches the
     * class that entry names with the launcher's own intent.
     */
    private fun startFromLauncher(): Activity {
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, intent.component!!.className)
        return launch(Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent)
    }

    @Test
    fun organicUnpaidInstallOpensPremium() {
        // Set beforehand so that the check after the launch shows the splash clearing the flag,
        // not merely leaving it unset.
        UserPrefsManager.isPremiumPurchased = true
        val splash = startFromLauncher()
        // The AppsFlyer stub posts its conversion answer to the main looper, so the splash only
        // routes once queued work has run.
        idle()
        assertEquals(PremiumActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertFalse(UserPrefsManager.isPremiumPurchased)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun campaignInstallOpensWebPurchaseWithItsEvent() {
        AppsFlyerLib.conversionData = mapOf("af_status" to "Non-organic", "af_sub1" to "spring")
        val splash = startFromLauncher()
        idle()
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(WebPurchaseActivity::class.java.name, next.component!!.className)
        assertEquals(AppsFlyerEvent(false, "spring"), next.getParcelableExtra<AppsFlyerEvent>("AppsFlyerEvent"))
    }

    @Test
    fun disconnectedInstallWithOwnedPurchaseOpensMain() {
        ownPurchase(BillingConstants.SUBSCRIPTION_YEARLY.first!!)
        // Makes the stub call onConversionDataFail with this text instead of delivering conversion
        // data.
        AppsFlyerLib.conversionFailure = "timeout"
        val splash = startFromLauncher()
        idle()
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(UserPrefsManager.isPremiumPurchased)
    }
}
