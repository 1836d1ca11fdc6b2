/*
 * Checks that UserPrefsManager.isDeviceProtected turns true only when every category's block flag
 * is on, and that each category writes the key its getter reads. It also checks that
 * unlockAll(true) makes the four premium entries free, that the network helpers read Robolectric's
 * shadow ConnectivityManager, and that resource id 0 gives empty text.
 */
package com.dorvedex.virusprotection

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.dorvedex.virusprotection.model.enums.CategoryType
import com.dorvedex.virusprotection.util.CategoriesProvider
import com.dorvedex.virusprotection.util.UserPrefsManager
import com.dorvedex.virusprotection.util.isInternetConnectionAvailable
import com.dorvedex.virusprotection.util.isWifiConnected
import com.dorvedex.virusprotection.util.stringFromResource
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

class UserPrefsManagerTest : AppTest() {

    @Test
    fun deviceIsProtectedOnlyWithAllSevenFlagsAndEachCategoryWritesTheKeyItsGetterReads() {
        val categories = CategoriesProvider().unlockAll(false)
        // Every category but the last is switched on, so the device must still count as
        // unprotected.
        categories.dropLast(1).forEach { UserPrefsManager.toggleBlock(it.sharedPrefsParam, true) }
        assertFalse(UserPrefsManager.isDeviceProtected)
        UserPrefsManager.toggleBlock(categories.last().sharedPrefsParam, true)
        assertTrue(UserPrefsManager.isDeviceProtected)
        // A fresh provider reads isChecked back, so a category whose key differs from the one its
        // getter reads would show as unchecked here.
        assertTrue(CategoriesProvider().unlockAll(false).all { it.isChecked })
    }

    @Test
    fun unlockAllKeepsEntriesFreeOnceUnlocked() {
        val provider = CategoriesProvider()
        assertEquals(4, provider.unlockAll(false).count { it.type == CategoryType.TYPE_PREMIUM })
        provider.unlockAll(true)
        assertTrue(provider.unlockAll(false).all { it.type == CategoryType.TYPE_FREE })
    }

    @Test
    fun connectionUtilSeesWifiAndNoNetwork() {
        val connectivityManager = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        // Attaches the Wi-Fi capabilities to the active network, which isWifiConnected is expected
        // to report.
        shadowOf(connectivityManager).setNetworkCapabilities(connectivityManager.activeNetwork, wifi)
        assertTrue(isWifiConnected())
        shadowOf(connectivityManager).setDefaultNetworkActive(false)
        assertFalse(isInternetConnectionAvailable())
    }

    @Test
    fun unknownStringResourceGivesEmptyText() {
        // 0 names no resource, and the helper must give empty text rather than throw.
        assertEquals("", 0.stringFromResource())
    }
}
