/*
 * Stores the blocking switches and the premium flag in the private "app-settings"
 * SharedPreferences file. Each block property reads its key on every access, with false as the
 * default. toggleBlock writes one switch by raw key name. isDeviceProtected is true only when all
 * seven switches are on.
 */
package com.dorvedex.virusprotection.util

import android.content.Context
import android.content.SharedPreferences

import androidx.core.content.edit

import com.dorvedex.virusprotection.MainApplication

object UserPrefsManager {

    /**
     * Looked up on each access rather than cached, so every read and write goes through the
     * application context.
     */
    private val instance: SharedPreferences
        get() = MainApplication.applicationContext.getSharedPreferences(
            "app-settings",
            Context.MODE_PRIVATE
        )

    private const val BLOCK_ADS_KEY = "block_ads"
    private const val BLOCK_REDIRECTS_KEY = "block_redirects"
    private const val BLOCK_POPUPS_KEY = "block_popups"

    private const val BLOCK_MALWARE_KEY = "block_malware"
    private const val BLOCK_SPYWARE_KEY = "block_spyware"
    private const val BLOCK_PHISHING_KEY = "block_phishing"
    private const val BLOCK_ADULT_SITES_KEY = "block_adult_sites"

    private const val IS_PREMIUM_KEY = "is_premium"

    val blockAds: Boolean get() = instance.getBoolean(BLOCK_ADS_KEY, false)
    val blockRedirects: Boolean get() = instance.getBoolean(BLOCK_REDIRECTS_KEY, false)
    val blockPopups: Boolean get() = instance.getBoolean(BLOCK_POPUPS_KEY, false)
    val blockMalware: Boolean get() = instance.getBoolean(BLOCK_MALWARE_KEY, false)
    val blockSpyware: Boolean get() = instance.getBoolean(BLOCK_SPYWARE_KEY, false)
    val blockPhishing: Boolean get() = instance.getBoolean(BLOCK_PHISHING_KEY, false)
    val blockAdultSites: Boolean get() = instance.getBoolean(BLOCK_ADULT_SITES_KEY, false)

    val isDeviceProtected: Boolean
        get() {
            return blockAds && blockRedirects && blockPopups
                    && blockMalware && blockSpyware && blockPhishing && blockAdultSites
        }

    /**
     * The getter ignores the backing field and always reads the stored preference, while the
     * setter writes both, so the field is never what callers see.
     */
    var isPremiumPurchased: Boolean = false
        get() = instance.getBoolean(IS_PREMIUM_KEY, false)
        set(value) {
            field = value
            instance.edit { putBoolean(IS_PREMIUM_KEY, value) }
        }


    /**
     * The name is used as the preference key as is, so it must match a key constant such as
     * "block_ads" for the block properties to see it; any other string just adds a new entry.
     */
    fun toggleBlock(name: String, newValue: Boolean) {
        instance.edit {
            putBoolean(name, newValue)
        }
    }

}
