package com.dorvedex.virusprotection

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.appsflyer.AppsFlyerLib
import com.dorvedex.virusprotection.billing.BillingManager
import com.dorvedex.virusprotection.listener.PurchaseSuccessListener
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

/**
 * Runs each test in the app as Robolectric starts it (MainApplication first), with Rx's io
 * scheduler synchronous, and puts the outside services' stand-ins back to a fresh install after it.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {

    /**
     * Activities started through launch, destroyed after each test.
     */
    private val controllers = mutableListOf<ActivityController<*>>()

    protected val app: MainApplication get() = RuntimeEnvironment.getApplication() as MainApplication

    @Before
    fun synchronousIo() {
        // The io scheduler runs work at once on the calling thread, so results are in before the
        // next line.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
    }

    @After
    fun freshInstall() {
        controllers.forEach { it.destroy() }
        RxJavaPlugins.reset()
        BillingClient.resetStore()
        // Each test starts from an organic install with no attribution failure and no logged
        // events.
        AppsFlyerLib.conversionData = mapOf("af_status" to "Organic")
        AppsFlyerLib.conversionFailure = null
        AppsFlyerLib.loggedEvents.clear()
    }

    /**
     * setup() takes the activity through create, start and resume before returning it.
     */
    protected fun <T : Activity> launch(type: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(type, intent).setup().also { controllers += it }.get()

    /**
     * Runs main-looper tasks due within millis; 0 runs only those due now.
     */
    protected fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** The store sells this product, and the next billing flow for it is paid. */
    protected fun payNextFlow(productId: String) {
        BillingClient.registerProduct(productId, "29.99", "USD")
        BillingClient.letNextFlowSucceed()
    }

    /** The user already owns this product, bought through the app's own billing manager. */
    protected fun ownPurchase(productId: String) {
        payNextFlow(productId)
        BillingManager(Robolectric.buildActivity(Activity::class.java).get()).purchaseProduct(productId,
            object : PurchaseSuccessListener {
                override fun onPurchaseSuccess(isSuccessful: Boolean) {}
            })
    }
}
