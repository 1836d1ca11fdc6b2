/*
 * Sets up Firebase Remote Config and install attribution when the process starts. onCreate sets a
 * two-minute minimum fetch interval and starts an asynchronous fetch-and-activate. If the
 * connectivity check passes, it registers an AppsFlyer conversion listener that turns results into
 * InstallStatus events on RxEventBus. Otherwise it publishes a disconnected InstallStatus after a
 * delay. The companion holds the instance assigned at construction, so code without a Context can
 * reach the application context.
 */
package com.dorvedex.virusprotection

import android.app.Application
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.dorvedex.virusprotection.model.AppsFlyerEvent
import com.dorvedex.virusprotection.model.ConnectionInfo
import com.dorvedex.virusprotection.model.InstallStatus
import com.dorvedex.virusprotection.model.enums.ConnectionState
import com.dorvedex.virusprotection.util.RxEventBus
import com.dorvedex.virusprotection.util.isInternetConnectionAvailable
import java.util.concurrent.TimeUnit

class MainApplication : Application() {

    private val appsFlyerDevKey = "YOUR_APPSFLYER_DEV_KEY"

    /**
     * Runs at construction, before onCreate, so the companion's instance is available to anything
     * that runs after the Application object exists.
     */
    init {
        instance = this
    }

    private lateinit var firebaseConfig: FirebaseRemoteConfig

    override fun onCreate() {
        super.onCreate()

        firebaseConfig = Firebase.remoteConfig
        val configSettings = remoteConfigSettings {
            // TimeUnit.MINUTES.toSeconds(2) gives 120, so fetches requested within 120 seconds of
            // the last successful one are served from the cached values.
            minimumFetchIntervalInSeconds = TimeUnit.MINUTES.toSeconds(2)
        }
        firebaseConfig.setConfigSettingsAsync(configSettings)
        // The returned task is not awaited, so Remote Config reads made soon after onCreate may
        // see earlier activated values or defaults.
        firebaseConfig.fetchAndActivate()
        // AppsFlyer is initialized only on this branch; the other branch publishes a disconnected
        // status instead.
        if (isInternetConnectionAvailable()) {
            val conversionListener: AppsFlyerConversionListener = object : AppsFlyerConversionListener {
                override fun onConversionDataSuccess(conversionData: MutableMap<String, Any>?) {
                    // A null map publishes nothing. isOrganic is true only when af_status is
                    // exactly "Organic". A missing af_sub1 becomes the literal four-character
                    // string "null", not a null reference.
                    conversionData?.let { data ->
                        val isOrganic: Boolean = "Organic" == data["af_status"] as String?
                        val campaignName: String = data["af_sub1"] as String? ?: "null"
                        val appsFlyerEvent: AppsFlyerEvent = AppsFlyerEvent(isOrganic, campaignName)
                        val connectionInfo = ConnectionInfo(isConnected = true, connectionState = ConnectionState.CONNECTED)
                        val installStatus = InstallStatus(connectionInfo, appsFlyerEvent)
                        RxEventBus.publish(installStatus)
                    }
                }

                override fun onConversionDataFail(errorMessage: String?) {
                    Log.e(javaClass.simpleName, "error onAttributionFailure : $errorMessage")
                    // Has the same shape as the offline branch's event, a disconnected
                    // ConnectionInfo with no AppsFlyerEvent, so subscribers can treat both cases
                    // alike.
                    RxEventBus.publish(InstallStatus(ConnectionInfo(connectionState = ConnectionState.DISCONNECTED)))
                }

                // Attribution from app opens is only logged and never published.
                override fun onAppOpenAttribution(attributionData: MutableMap<String, String>?) {
                    attributionData?.forEach {
                        Log.d(javaClass.simpleName, "onAppOpen_attribute: " + it.key + " = " + it.value)
                    }
                }

                override fun onAttributionFailure(errorMessage: String?) {
                    Log.e(javaClass.simpleName, "error onAttributionFailure : $errorMessage")
                }
            }

            // init registers the conversion listener and must come before start.
            AppsFlyerLib.getInstance().init(appsFlyerDevKey, conversionListener, this)
            AppsFlyerLib.getInstance().start(this)
        } else {
            // Posting to the main looper with 3500 ms delivers the disconnected status on the main
            // thread 3.5 seconds after onCreate.
            Handler(Looper.getMainLooper())
                    .postDelayed({ RxEventBus.publish(InstallStatus(ConnectionInfo(connectionState = ConnectionState.DISCONNECTED))) }, 3500)
        }
    }

    companion object {
        lateinit var instance: MainApplication
            private set

        /**
         * Reads the lateinit instance, so a call before the Application is constructed throws
         * UninitializedPropertyAccessException.
         */
        val applicationContext: Context
            get() {
                return instance.applicationContext
            }
    }
}
