/*
 * Checks that the main screen shows the unprotected state until every category is on. It also
 * opens the categories screen for a result and re-reads the state when any result returns. Its
 * toolbar's end action opens settings.
 */
package com.dorvedex.virusprotection

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.dorvedex.virusprotection.util.CategoriesProvider
import com.dorvedex.virusprotection.util.UserPrefsManager
import com.dorvedex.virusprotection.view.activity.CategoriesActivity
import com.dorvedex.virusprotection.view.activity.MainActivity
import com.dorvedex.virusprotection.view.activity.SettingsActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class MainActivityTest : AppTest() {

    /**
     * Pairs the drawable resource the state icon was created from with the title text, so one
     * assertion covers both.
     */
    private fun MainActivity.shown(): Pair<Int, CharSequence> =
        shadowOf(findViewById<ImageView>(R.id.stateIcon).drawable).createdFromResId to
                findViewById<TextView>(R.id.stateTitle).text

    @Test
    fun showsBasicUntilAllSevenCategoriesAreOnAndRereadsTheStateOnResult() {
        // Six of the seven categories are switched on before launch, so the screen starts
        // unprotected. The first one is switched on only while the categories screen is open.
        val categories = CategoriesProvider().unlockAll(false)
        categories.drop(1).forEach { UserPrefsManager.toggleBlock(it.sharedPrefsParam, true) }
        val main = launch(MainActivity::class.java)
        assertEquals(R.drawable.ic_shield_red to app.getString(R.string.title_unprotected), main.shown())

        main.findViewById<TextView>(R.id.categoriesButton).performClick()
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(CategoriesActivity::class.java.name, started.intent.component!!.className)
        assertEquals(374, started.requestCode)

        UserPrefsManager.toggleBlock(categories.first().sharedPrefsParam, true)
        // The result is RESULT_CANCELED, yet the state still updates, so the screen re-reads it
        // for any result. idle runs the main looper so that pending work, including a requested
        // rebind, completes before the check.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
        idle(100)
        assertEquals(R.drawable.ic_shield to app.getString(R.string.title_protected), main.shown())
    }

    @Test
    fun toolbarEndActionOpensSettings() {
        val main = launch(MainActivity::class.java)
        main.findViewById<TextView>(R.id.endAction).performClick()
        assertEquals(SettingsActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }
}
