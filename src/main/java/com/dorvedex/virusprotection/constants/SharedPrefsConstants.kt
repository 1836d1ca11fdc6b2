/*
 * Names the SharedPreferences file and the keys stored in it: the premium purchase flag and one
 * boolean switch for each blocking category.
 */
package com.dorvedex.virusprotection.constants

object SharedPrefsConstants {

    const val USER_FILE_KEY = "app-settings"

    const val APP_SETTINGS_IS_PREMIUM_PURCHASED = "is_premium"

    const val SWITCH_MALWARE = "block_malware"
    const val SWITCH_ADS = "block_ads"
    const val SWITCH_SPYWARE = "block_spyware"
    const val SWITCH_ADULT_SITES = "block_adult_sites"
    const val SWITCH_REDIRECTS = "block_redirects"
    const val SWITCH_PHISHING = "block_phishing"
    const val SWITCH_POPUPS = "block_popups"
}
