/*
 * Checks the settings screen: each of its six rows starts its own intent and the back action
 * finishes. The premium row hides once a purchase is stored and the screen resumes.
 */
package com.dorvedex.virusprotection

import android.content.Intent
import android.view.View
import android.widget.TextView
import com.dorvedex.virusprotection.util.UserPrefsManager
import com.dorvedex.virusprotection.view.activity.CategoriesActivity
import com.dorvedex.virusprotection.view.activity.PremiumActivity
import com.dorvedex.virusprotection.view.activity.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class SettingsActivityTest : AppTest() {

    @Test
    fun eachRowStartsItsIntent() {
        val settings = launch(SettingsActivity::class.java)
        // This order fixes the indices below: share at 0, the three link rows at 1 to 3, premium
        // at 4 and categories at 5.
        val rows = listOf(R.id.shareApp, R.id.contactUs, R.id.privacyPolicy, R.id.termsOfUse, R.id.premium, R.id.categories)
        assertEquals("Share app", settings.findViewById<View>(R.id.shareApp).findViewById<TextView>(R.id.title).text.toString())
        val started = rows.map {
            settings.findViewById<View>(it).performClick()
            // Read right after each click, since nextStartedActivity takes the oldest unread
            // intent off the queue.
            shadowOf(settings).nextStartedActivity
        }
        assertEquals(Intent.ACTION_SEND, started[0].action)
        // The shared text must end with the store details link for the app's package id.
        assertTrue(started[0].getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("details?id=com.dorvedex.virusprotection"))
        assertEquals(listOf("mailto:support@example.com", "https://example.com/privacy", "https://example.com/terms"),
            started.subList(1, 4).map { it.dataString })
        assertEquals(listOf(PremiumActivity::class.java.name, CategoriesActivity::class.java.name),
            started.subList(4, 6).map { it.component!!.className })

        settings.findViewById<View>(R.id.startAction).performClick()
        assertTrue(settings.isFinishing)
    }

    @Test
    fun premiumRowIsGoneOnResumeOncePremiumIsStored() {
        val controller = Robolectric.buildActivity(SettingsActivity::class.java).setup()
        assertEquals(View.VISIBLE, controller.get().findViewById<View>(R.id.premium).visibility)
        UserPrefsManager.isPremiumPurchased = true
        // Only a pause and resume are needed for the screen to read the stored flag again and hide
        // the row.
        controller.pause().resume()
        assertEquals(View.GONE, controller.get().findViewById<View>(R.id.premium).visibility)
        controller.destroy()
    }
}
