/*
 * Drives the categories list through four behaviours. The seven rows split into free and premium
 * view types. Clicking free rows stores their flags. Clicking a premium row opens PremiumActivity
 * for a result. A stored purchase makes every row free on resume.
 */
package com.dorvedex.virusprotection

import android.app.Activity
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.dorvedex.virusprotection.model.enums.CategoryType
import com.dorvedex.virusprotection.util.UserPrefsManager
import com.dorvedex.virusprotection.view.activity.CategoriesActivity
import com.dorvedex.virusprotection.view.activity.PremiumActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class CategoriesActivityTest : AppTest() {

    /**
     * RecyclerView creates child views only during layout, so the helper measures it and lays it
     * out at 1080 by 1920 before the tests read getChildAt.
     */
    private fun CategoriesActivity.rows(): RecyclerView =
        findViewById<RecyclerView>(R.id.categoriesRecyclerView)!!.apply { measure(0, 0); layout(0, 0, 1080, 1920) }

    @Test
    fun freeRowsToggleTheirFlagAndPremiumRowsOpenPremiumForResult() {
        val categories = launch(CategoriesActivity::class.java)
        val rows = categories.rows()
        assertEquals(7, rows.adapter!!.itemCount)
        assertEquals(listOf(0, 0, 0, 1, 1, 1, 1), (0 until 7).map { rows.adapter!!.getItemViewType(it) })

        // A click on the whole first row and a click on the second row's switch both count,
        // setting blockAds and blockRedirects respectively.
        rows.getChildAt(0).performClick()
        rows.getChildAt(1).findViewById<SwitchCompat>(R.id.toggle).performClick()
        assertTrue(UserPrefsManager.blockAds && UserPrefsManager.blockRedirects)

        rows.getChildAt(3).performClick()
        val started = shadowOf(categories).nextStartedActivityForResult
        assertEquals(PremiumActivity::class.java.name, started.intent.component!!.className)
        assertEquals(373, started.requestCode)
    }

    @Test
    fun everyRowIsFreeOnResumeAfterAPurchase() {
        val controller = Robolectric.buildActivity(CategoriesActivity::class.java).setup()
        UserPrefsManager.isPremiumPurchased = true
        // A pause and resume are enough, with no activity result: the row types are read again on
        // resume from the stored premium flag.
        controller.pause().resume()
        val rows = controller.get().rows()
        assertEquals(List(7) { CategoryType.TYPE_FREE.ordinal }, (0 until 7).map { rows.adapter!!.getItemViewType(it) })
        // The controller was built without launch, so the test destroys it itself.
        controller.destroy()
    }

    @Test
    fun toolbarBackFinishes() {
        val categories = launch(CategoriesActivity::class.java)
        categories.findViewById<android.view.View>(R.id.startAction).performClick()
        assertTrue(categories.isFinishing)
    }
}
