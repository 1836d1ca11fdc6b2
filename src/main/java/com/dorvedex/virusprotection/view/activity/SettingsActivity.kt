/*
 * Shows the settings screen, where each row is tagged with a SettingsItem and all clicks go to one
 * handler that starts an intent built by Routing. setViews runs once from onCreate after the
 * binding is inflated: it sets the toolbar type and each row's item, and registers the activity as
 * click listener. onClick matches the clicked view against the binding's views. The premium
 * entry's visibility is recomputed in onResume, so it hides once UserPrefsManager reports a
 * purchase.
 */
package com.dorvedex.virusprotection.view.activity

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.dorvedex.virusprotection.R
import com.dorvedex.virusprotection.constants.AppConstants
import com.dorvedex.virusprotection.databinding.ActivitySettingsBinding
import com.dorvedex.virusprotection.model.enums.SettingsItem
import com.dorvedex.virusprotection.model.enums.ToolbarType
import com.dorvedex.virusprotection.util.Routing
import com.dorvedex.virusprotection.util.UserPrefsManager

/**
 * Class which display app settings.
 */
class SettingsActivity : BaseActivity(), View.OnClickListener {

    private lateinit var binding: ActivitySettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before setViews, because every view and listener comes from it.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_settings)
        setViews()
    }

    override fun onResume() {
        super.onResume()
        // This runs in onResume rather than onCreate, so a purchase made on another screen is
        // reflected when the user returns here.
        binding.premium.visibility = if (UserPrefsManager.isPremiumPurchased) View.GONE else View.VISIBLE
    }

    override fun onClick(view: View?) {
        // Views are matched by reference; a null or unlisted view matches no branch and the click
        // is ignored.
        when (view) {
            binding.toolbarInclude.startAction -> finish()
            binding.shareApp.root -> startActivity(Routing.getPlayStoreIntent(this))
            binding.contactUs.root -> startActivity(Routing.getEmailIntent(AppConstants.CONTACT_US))
            binding.privacyPolicy.root -> startActivity(Routing.getUrlIntent(AppConstants.PRIVACY_POLICY_LINK))
            binding.termsOfUse.root -> startActivity(Routing.getUrlIntent(AppConstants.TERMS_OF_USE_LINK))
            binding.premium -> startActivity(Routing.getPremiumIntent(this))
            // Only the first component of the value returned by getCategoriesIntent is started.
            binding.categories.root -> startActivity(Routing.getCategoriesIntent(this).first)
        }
    }

    /**
     * Sets toolbar and listeners for view components.
     */
    private fun setViews() {
        binding.toolbarInclude.apply {
            toolbarType = ToolbarType.TYPE_NO_TITLE_BACK
            startAction.setOnClickListener(this@SettingsActivity)
        }
        binding.shareApp.apply {
            settingsItem = SettingsItem.SHARE_APP
            root.setOnClickListener (this@SettingsActivity)
        }
        binding.contactUs.apply {
            settingsItem = SettingsItem.CONTACT_US
            root.setOnClickListener (this@SettingsActivity)
        }
        binding.privacyPolicy.apply {
            settingsItem = SettingsItem.PRIVACY_POLICY
            root.setOnClickListener (this@SettingsActivity)
        }
        binding.termsOfUse.apply {
            settingsItem = SettingsItem.TERMS_OF_USE
            root.setOnClickListener (this@SettingsActivity)
        }
        binding.categories.apply {
            settingsItem = SettingsItem.ACTIVE_CATEGORIES
            root.setOnClickListener (this@SettingsActivity)
        }
        // premium is a plain view of this binding rather than an included row, so it is wired
        // directly instead of through a root.
        binding.premium.setOnClickListener(this)
    }
}
