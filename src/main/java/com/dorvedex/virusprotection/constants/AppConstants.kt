/*
 * Holds shared intent extra keys, activity request codes and legal and contact links. The three
 * link values are read from Firebase Remote Config when this object is first accessed.
 */
package com.dorvedex.virusprotection.constants

import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig

object AppConstants {

    const val FROM_ACTIVITY_KEY = "FROM_MAIN"
    const val PREMIUM_FOR_RESULT_KEY = "PREMIUM_FOR_RESULT"

    const val FROM_MAIN_CATEGORIES_REQUEST_CODE =374
    const val FROM_CATEGORIES_PREMIUM_REQUEST_CODE = 373

    const val APPSFLYER_EVENT_EXTRA = "AppsFlyerEvent"

    /**
     * Read once during object initialisation, so config values fetched or activated later are not
     * seen until the process restarts.
     */
    val TERMS_OF_USE_LINK: String = Firebase.remoteConfig.getString("linkTermsOfUse")
    val PRIVACY_POLICY_LINK: String = Firebase.remoteConfig.getString("linkPrivacyPolicy")
    val CONTACT_US: String = Firebase.remoteConfig.getString("linkContactUsEmail")
}
