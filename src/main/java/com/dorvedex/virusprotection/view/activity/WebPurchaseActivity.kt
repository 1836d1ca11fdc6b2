/*
 * Hosts a web purchase flow. A URL is built from the BillingConstants.BUY_VIEW_DOMAIN format using
 * the install's organic flag, its afSub1 value and the device language. That URL is loaded in a
 * JavaScript-enabled WebView whose client is a WebViewListener holding a BillingManager. Success
 * arrives as the string "isSuccessful" on RxEventBus, which this activity turns into opening
 * MainActivity. It also schedules local notifications described by a Remote Config JSON list. In
 * onCreate, the bus subscription is set up before the page loads, so an early success event is not
 * missed.
 */
package com.dorvedex.virusprotection.view.activity

import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.notificationman.library.NotificationMan
import com.dorvedex.virusprotection.R
import com.dorvedex.virusprotection.billing.BillingConstants
import com.dorvedex.virusprotection.billing.BillingManager
import com.dorvedex.virusprotection.databinding.ActivityWebPurchaseBinding
import com.dorvedex.virusprotection.listener.WebViewListener
import com.dorvedex.virusprotection.model.AppsFlyerEvent
import com.dorvedex.virusprotection.model.UserNotification
import com.dorvedex.virusprotection.util.RxEventBus
import io.reactivex.disposables.Disposable
import java.util.Locale

/**
 * An Activity for integration of web purchase.
 */
class WebPurchaseActivity : BaseActivity() {

    private lateinit var binding: ActivityWebPurchaseBinding
    private lateinit var webViewEvent: Disposable
    /**
     * Created lazily, on first use when setWebView builds the WebViewListener.
     */
    private val billingManager: BillingManager by lazy { BillingManager(this) }
    private var appsFlyerEvent: AppsFlyerEvent? = null
    /**
     * If there is no intent, the WebView is asked to load this initial value.
     */
    private var subscriptionUrl = ""


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_web_purchase)
        intent?.let {
            appsFlyerEvent = it.getParcelableExtra("AppsFlyerEvent")
            // If the extra is missing, appsFlyerEvent stays null and null arguments are passed
            // into the format.
            subscriptionUrl = String.format(
                BillingConstants.BUY_VIEW_DOMAIN,
                appsFlyerEvent?.isOrganic,
                appsFlyerEvent?.afSub1,
                Locale.getDefault().language
            )
        }
        observeWebViewEvent()
        setWebView(subscriptionUrl)
        sendUserNotifications()
    }

    /**
     * Listens for the purchase result event and opens [MainActivity] on success.
     */
    private fun observeWebViewEvent() {
        // No scheduler is set, so the callback runs on whatever thread posts the event; every
        // string other than "isSuccessful" is ignored.
        RxEventBus.listen(String::class.java)
            .subscribe {
                when (it) {
                    "isSuccessful" -> {
                        startActivity(Intent(this, MainActivity::class.java))
                        finish()
                    }
                }
            }.let { webViewEvent = it }
    }

    /**
     * Sends user notifications from Firebase Remote Config on WebView purchase time
     */
    private fun sendUserNotifications() {
        // Tapping a notification opens SplashActivity, so routing starts again from the launch
        // decision.
        val destinationPackage = SplashActivity::class.java.name
        // Gson yields null when the parameter is missing or empty, and the null check below then
        // skips scheduling.
        val webViewNotifications: List<UserNotification>? = Gson().fromJson(Firebase.remoteConfig.getString("webViewNotifications"),
            object : TypeToken<List<UserNotification>>() {}.type)
        if (webViewNotifications != null && webViewNotifications.size > 0) {
            for (notification in webViewNotifications) {
                // One notification is scheduled per list entry, each with its own title, subtitle
                // and delay taken from that entry's time.
                NotificationMan.Builder(this, destinationPackage).setTitle(notification.title).setDescription(notification.subtitle).setTimeInterval(notification.time).fire()
            }
        }
    }

    /**
     * Sets WebView.
     */
    private fun setWebView(link: String) {
        binding.webView.apply {
            settings.apply {
                // JavaScript is enabled so the purchase page's scripts can run inside the WebView.
                javaScriptEnabled = true
            }
            loadUrl(link)
            webViewClient = WebViewListener(billingManager)
        }
    }
}
