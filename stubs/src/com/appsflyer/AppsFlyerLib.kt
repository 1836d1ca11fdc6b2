// Stand-in for the AppsFlyer attribution SDK, whose answers come from its servers: init keeps the
// conversion listener, start delivers this install's conversion data to it on the main looper
// afterwards (organic, unless a test sets a campaign or a failure), and logEvent records each
// event so that a test can read it.
package com.appsflyer

import android.content.Context
import android.os.Handler
import android.os.Looper

class AppsFlyerLib private constructor() {

    private var conversionListener: AppsFlyerConversionListener? = null

    /**
     * The key is ignored here; the real SDK uses it to identify the app.
     */
    fun init(key: String, conversionListener: AppsFlyerConversionListener?, context: Context): AppsFlyerLib {
        this.conversionListener = conversionListener
        return this
    }

    fun start(context: Context) {
        Handler(Looper.getMainLooper()).post {
            val failure = conversionFailure
            if (failure != null) {
                conversionListener?.onConversionDataFail(failure)
            } else {
                conversionListener?.onConversionDataSuccess(conversionData.toMutableMap())
            }
        }
    }

    fun logEvent(context: Context, eventName: String, eventValues: Map<String, Any?>?) {
        loggedEvents += eventName to eventValues.orEmpty()
    }

    companion object {
        private val instance = AppsFlyerLib()

        /** What the attribution servers answer for this install; only tests change it. */
        var conversionData: Map<String, Any> = mapOf("af_status" to "Organic")
        var conversionFailure: String? = null
        val loggedEvents = mutableListOf<Pair<String, Map<String, Any?>>>()

        @JvmStatic
        fun getInstance() = instance
    }
}

interface AppsFlyerConversionListener {
    fun onConversionDataSuccess(conversionData: MutableMap<String, Any>?)

    fun onConversionDataFail(errorMessage: String?)

    fun onAppOpenAttribution(attributionData: MutableMap<String, String>?)

    fun onAttributionFailure(errorMessage: String?)
}

object AFInAppEventType {
    const val SUBSCRIBE = "af_subscribe"
}

object AFInAppEventParameterName {
    const val REVENUE = "af_revenue"
    const val CURRENCY = "af_currency"
}
