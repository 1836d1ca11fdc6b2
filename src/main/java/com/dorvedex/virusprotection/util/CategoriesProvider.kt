/*
 * Builds the list of seven blocking categories, three free and four premium. Each category is
 * paired with its saved on/off value from UserPrefsManager and a key string that matches
 * UserPrefsManager's preference keys. The list is built once per instance, so the saved values are
 * a snapshot taken at construction. unlockAll then adjusts the tiers for premium users and hands
 * the same list back.
 */
package com.dorvedex.virusprotection.util

import com.dorvedex.virusprotection.model.FeatureCategory
import com.dorvedex.virusprotection.model.enums.CategoryType

class CategoriesProvider {

    /**
     * Each key string equals a UserPrefsManager key constant, e.g. "block_ads" matches
     * BLOCK_ADS_KEY, so passing it to toggleBlock updates the value read here.
     */
    private val features = listOf(
        FeatureCategory(
            ADS,
            CategoryType.TYPE_FREE,
            UserPrefsManager.blockAds,
            "block_ads"
        ),
        FeatureCategory(
            REDIRECTS,
            CategoryType.TYPE_FREE,
            UserPrefsManager.blockRedirects,
            "block_redirects"
        ),
        FeatureCategory(
            POPUPS,
            CategoryType.TYPE_FREE,
            UserPrefsManager.blockPopups,
            "block_popups"
        ),

        FeatureCategory(
            MALWARE,
            CategoryType.TYPE_PREMIUM,
            UserPrefsManager.blockMalware,
            "block_malware"
        ),
        FeatureCategory(
            SPYWARE,
            CategoryType.TYPE_PREMIUM,
            UserPrefsManager.blockSpyware,
            "block_spyware"
        ),
        FeatureCategory(
            PHISHING,
            CategoryType.TYPE_PREMIUM,
            UserPrefsManager.blockPhishing,
            "block_phishing"
        ),
        FeatureCategory(
            ADULT_SITES,
            CategoryType.TYPE_PREMIUM,
            UserPrefsManager.blockAdultSites,
            "block_adult_sites"
        )
    )

    /**
     * Mutates in place: with isPremium true every entry becomes TYPE_FREE, and a later call with
     * false does not restore TYPE_PREMIUM, since nothing here sets it back.
     */
    fun unlockAll(isPremium: Boolean): List<FeatureCategory> {
        if (isPremium) {
            features.forEach {
                it.type = CategoryType.TYPE_FREE
            }
        }
        return features
    }

    /**
     * Fixed English display labels held as constants rather than string resources.
     */
    companion object {
        const val ADS = "Block Ads"
        const val REDIRECTS = "Block redirects"
        const val POPUPS = "Block popups"

        const val MALWARE = "Block malware"
        const val SPYWARE = "Block spyware"
        const val PHISHING = "Block phishing"
        const val ADULT_SITES = "Block adult sites"
    }
}
