/*
 * Opens WebPurchaseActivity as a campaign install would, with AppsFlyerEvent(false, "spring"). It
 * checks that the web view loads the configured URL with the event and device language in its
 * query, and that a navigation buys the configured product, logs one subscribe event and moves to
 * MainActivity. It also checks that the scheduled notifications appear only after their time on
 * the shadow clock.
 */
package com.dorvedex.virusprotection

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.webkit.WebResourceRequest
import android.webkit.WebView
import com.appsflyer.AFInAppEventType
import com.appsflyer.AppsFlyerLib
import com.dorvedex.virusprotection.billing.BillingConstants
import com.dorvedex.virusprotection.listener.WebViewListener
import com.dorvedex.virusprotection.model.AppsFlyerEvent
import com.dorvedex.virusprotection.util.UserPrefsManager
import com.dorvedex.virusprotection.view.activity.MainActivity
import com.dorvedex.virusprotection.view.activity.SplashActivity
import com.dorvedex.virusprotection.view.activity.WebPurchaseActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.util.Locale

class WebPurchaseActivityTest : AppTest() {

    private fun launchFromCampaign() = launch(WebPurchaseActivity::class.java,
        Intent(app, WebPurchaseActivity::class.java).putExtra("AppsFlyerEvent", AppsFlyerEvent(false, "spring")))

    @Test
    fun loadsTheConfiguredUrlAndANavigationBuysTheConfiguredProduct() {
        val webPurchase = launchFromCampaign()
        val webView = webPurchase.findViewById<WebView>(R.id.webView)
        // With the device language en, the event gives
        // ...buy?organic=false&af_sub1=spring&lang=en.
        assertEquals("https://example.com/buy?organic=false&af_sub1=spring&lang=" + Locale.getDefault().language,
            shadowOf(webView).lastLoadedUrl)
        assertTrue(webView.settings.javaScriptEnabled)

        // Without this, the billing stub cancels every flow and nothing is bought.
        payNextFlow(BillingConstants.BUY_VIEW_PRODUCT_TYPE)
        // The billing stub answers the product query and the billing flow synchronously, so the
        // whole purchase finishes inside this call and the asserts below need no idle().
        assertTrue((shadowOf(webView).webViewClient as WebViewListener).shouldOverrideUrlLoading(webView, null as WebResourceRequest?))
        assertTrue(UserPrefsManager.isPremiumPurchased)
        assertEquals(AFInAppEventType.SUBSCRIBE, AppsFlyerLib.loggedEvents.single().first)
        assertEquals(MainActivity::class.java.name, shadowOf(webPurchase).nextStartedActivity.component!!.className)
        assertTrue(webPurchase.isFinishing)
    }

    @Test
    fun postsEachConfiguredNotificationAfterItsTime() {
        launchFromCampaign()
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // 3_599_000 ms is one second short of an hour, so nothing may be posted yet.
        idle(3_599_000)
        assertEquals(0, notifications.size())
        // The extra second brings the clock to exactly one hour, when the first notification
        // appears.
        idle(1000)
        assertEquals(1, notifications.size())
        val first = notifications.allNotifications.single()
        assertEquals("Your device needs protection", shadowOf(first).contentTitle)
        assertEquals(SplashActivity::class.java.name, shadowOf(first.contentIntent).savedIntent.component!!.className)
        // Another 24 hours, 25 in all, must bring the second notification.
        idle(86_400_000)
        assertEquals(2, notifications.size())
    }
}
