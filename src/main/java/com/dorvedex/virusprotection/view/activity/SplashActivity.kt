/*
 * Works as the launch screen: it waits for an InstallStatus event on RxEventBus and then chooses
 * the next screen. A connected, non-organic install opens WebPurchaseActivity with the
 * AppsFlyerEvent attached. Organic installs, and any state other than CONNECTED, go through
 * BillingManager.checkPurchaseStatus. Its callback, onResult, stores the purchase flag and opens
 * MainActivity or PremiumActivity. The billing manager and the bus subscription are created in
 * onCreate and released in onDestroy.
 */
package com.dorvedex.virusprotection.view.activity

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dorvedex.virusprotection.R
import com.dorvedex.virusprotection.billing.BillingManager
import com.dorvedex.virusprotection.listener.PurchaseStatusListener
import com.dorvedex.virusprotection.model.InstallStatus
import com.dorvedex.virusprotection.model.enums.ConnectionState
import com.dorvedex.virusprotection.util.RxEventBus
import com.dorvedex.virusprotection.util.UserPrefsManager
import com.dorvedex.virusprotection.util.setStatusBarColor
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Class which is started on start of app and decide which Activity should be launched.
 */
class SplashActivity : AppCompatActivity(), PurchaseStatusListener {

    private lateinit var billingManager: BillingManager
    /**
     * Holds the bus subscription so onDestroy can dispose it and stop callbacks after this
     * activity is gone.
     */
    private lateinit var disposable: Disposable

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStatusBarColor(this, R.color.colorPrimary, true)
        setContentView(R.layout.activity_splash)
        billingManager = BillingManager(this)
        observeEvent()
    }

    override fun onDestroy() {
        super.onDestroy()
        billingManager.destroy()
        disposable.dispose()
    }

    override fun onResult(isPurchased: Boolean) {
        // The flag is stored before navigating, so later screens such as SettingsActivity read the
        // current purchase state.
        UserPrefsManager.isPremiumPurchased = isPurchased
        startActivity(if (isPurchased) {
            Intent(this, MainActivity::class.java)
        } else {
            Intent(this, PremiumActivity::class.java)
        })
        // Finishing removes the splash from the back stack, so Back does not return here.
        finish()
    }

    /**
     * Listens for [InstallStatus] events and decides which screen to open.
     */
    private fun observeEvent() {
        // Work is subscribed on the io scheduler but observed on the main thread, because
        // startActivity and finish must run on the UI thread.
        RxEventBus.listen(InstallStatus::class.java)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                when {
                    // For example, a CONNECTED event with isOrganic false opens the web purchase
                    // screen, while a non-connected event always goes to the billing check.
                    it.connectionInfo.connectionState == ConnectionState.CONNECTED -> if (it.appsFlyerEvent.isOrganic) {
                        startOrganic()
                    } else if (!it.appsFlyerEvent.isOrganic) {
                        startActivity(Intent(this, WebPurchaseActivity::class.java).putExtra("AppsFlyerEvent", it.appsFlyerEvent))
                        finish()
                    }
                    else -> startOrganic()
                }
            }.let { disposable = it }
    }

    /**
     * Checks the purchase status through the billing manager.
     */
    private fun startOrganic() {
        // The result comes back through onResult, because this activity is passed as the
        // PurchaseStatusListener.
        billingManager.checkPurchaseStatus(this)
    }
}
