/*
 * Builds the intents the screens navigate with: in-app activities, browser URLs, email, and a
 * share sheet for the store link. The two result-based routes return the intent paired with a
 * request code. The caller passes that code when starting the activity and then matches it in its
 * result callback.
 */
package com.dorvedex.virusprotection.util

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.dorvedex.virusprotection.R
import com.dorvedex.virusprotection.constants.AppConstants
import com.dorvedex.virusprotection.view.activity.CategoriesActivity
import com.dorvedex.virusprotection.view.activity.PremiumActivity
import com.dorvedex.virusprotection.view.activity.SettingsActivity

object Routing {

    /**
     * Marks the launch with FROM_MAIN set to true for PremiumActivity to read.
     */
    fun getPremiumIntent(context: Context): Intent {
        return Intent(context, PremiumActivity::class.java).apply {
            putExtra("FROM_MAIN", true)
        }
    }

    /**
     * The second value is the request code to match in the result callback. Keep it distinct from
     * the one used for categories.
     */
    fun getPremiumIntentForResult(context: Context): Pair<Intent, Int> {
        // Same extra as getPremiumIntent, but paired with FROM_CATEGORIES_PREMIUM_REQUEST_CODE.
        return Pair(
            Intent(context, PremiumActivity::class.java).apply {
                putExtra("FROM_MAIN", true)
            }, AppConstants.FROM_CATEGORIES_PREMIUM_REQUEST_CODE
        )
    }

    /**
     * The url goes through Uri.parse unchanged, with no scheme added.
     */
    fun getUrlIntent(url: String): Intent {
        return Intent(Intent.ACTION_VIEW).apply {
            data = Uri.parse(url)
        }
    }

    /**
     * ACTION_SENDTO with a mailto: Uri limits handlers to apps that accept email addresses.
     */
    fun getEmailIntent(recipient: String): Intent {
        return Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:$recipient")
        }
    }

    fun getSettingsIntent(context: Context): Intent {
        return Intent(context, SettingsActivity::class.java)
    }

    /**
     * The categories request code must stay distinct from the premium one so results can be told
     * apart.
     */
    fun getCategoriesIntent(context: Context): Pair<Intent, Int> {
        return Pair(
            Intent(context, CategoriesActivity::class.java),
            AppConstants.FROM_MAIN_CATEGORIES_REQUEST_CODE
        )
    }

    /**
     * Shares a plain-text message holding the Play Store link built from this app's package name,
     * with the app name as subject.
     */
    fun getPlayStoreIntent(context: Context): Intent {
        val appLink = "https://play.google.com/store/apps/details?id=" + context.packageName
        val appDescription = "Check out this awesome app\n$appLink"
        return try {
            Intent(Intent.ACTION_SEND).apply {
                type = "text/plain"
                putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name))
                putExtra(Intent.EXTRA_TEXT, appDescription)
            }
        } catch (e: Exception) {
            // If building the share intent throws, an empty Intent with no action is returned.
            Intent()
        }
    }
}
