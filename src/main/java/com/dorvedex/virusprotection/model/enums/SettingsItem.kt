/*
 * Lists the settings rows, each with a label resolved from string resources when the enum loads
 * and an icon drawable id.
 */
package com.dorvedex.virusprotection.model.enums

import com.dorvedex.virusprotection.R
import com.dorvedex.virusprotection.util.stringFromResource

/**
 * Both fields are var and enum entries are singletons, so a change to a title or icon holds for
 * the whole process.
 */
enum class SettingsItem(var title: String, var icon: Int) {
    SHARE_APP(R.string.settings_share_app.stringFromResource(), R.drawable.ic_share),
    CONTACT_US(R.string.settings_contact_us.stringFromResource(), R.drawable.ic_mail),
    PRIVACY_POLICY(R.string.settings_privacy_policy.stringFromResource(), R.drawable.ic_privacy),
    TERMS_OF_USE(R.string.settings_terms_of_use.stringFromResource(), R.drawable.ic_terms),
    ACTIVE_CATEGORIES(
        R.string.title_categories.stringFromResource(),
        R.drawable.ic_shield_small
    )
}
