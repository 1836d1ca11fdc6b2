/*
 * Checks what MainApplication publishes on RxEventBus as InstallStatus. On success it publishes
 * the attribution result wrapped with a connected state. When attribution fails it publishes a
 * disconnected state, and it does the same after 3.5 seconds without network. The app has already
 * started when each test begins, and nothing arrives until the main looper runs.
 */
package com.dorvedex.virusprotection

import android.content.Context
import android.net.ConnectivityManager
import com.appsflyer.AppsFlyerLib
import com.dorvedex.virusprotection.model.AppsFlyerEvent
import com.dorvedex.virusprotection.model.ConnectionInfo
import com.dorvedex.virusprotection.model.InstallStatus
import com.dorvedex.virusprotection.model.enums.ConnectionState
import com.dorvedex.virusprotection.util.RxEventBus
import io.reactivex.disposables.Disposable
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Shadows.shadowOf

class MainApplicationTest : AppTest() {

    private val statuses = mutableListOf<InstallStatus>()
    private lateinit var subscription: Disposable

    @Before
    fun listen() {
        // The subscription is made before the looper runs, so the status posted during app start
        // is still caught.
        subscription = RxEventBus.listen(InstallStatus::class.java).subscribe { statuses += it }
    }

    @After
    fun stopListening() = subscription.dispose()

    @Test
    fun conversionDataIsPublishedAsConnectedInstallStatusAfterStart() {
        // This is set after the app has started but before the looper runs, yet it is what gets
        // published. The data is therefore read only when the posted work runs.
        AppsFlyerLib.conversionData = mapOf("af_status" to "Non-organic", "af_sub1" to "spring")
        assertTrue(statuses.isEmpty())
        idle()
        assertEquals(listOf(InstallStatus(ConnectionInfo(true, ConnectionState.CONNECTED), AppsFlyerEvent(false, "spring"))),
            statuses)
    }

    @Test
    fun organicInstallWithoutCampaignGetsTheNullCampaignName() {
        idle()
        // The organic status maps to true, and a missing af_sub1 yields the text null as the
        // campaign name.
        assertEquals(AppsFlyerEvent(true, "null"), statuses.single().appsFlyerEvent)
    }

    @Test
    fun attributionFailureIsPublishedAsDisconnected() {
        AppsFlyerLib.conversionFailure = "timeout"
        idle()
        assertEquals(listOf(InstallStatus(ConnectionInfo(false, ConnectionState.DISCONNECTED))), statuses)
    }

    @Test
    fun withoutNetworkDisconnectedIsPublishedAfterThreeAndAHalfSeconds() {
        shadowOf(app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).setDefaultNetworkActive(false)
        // onCreate runs again because the network is turned off only after Robolectric's own
        // start.
        app.onCreate()
        // 3499 ms is one short of the 3500 ms deadline; the next millisecond publishes
        // DISCONNECTED.
        idle(3499)
        assertTrue(statuses.none { it.connectionInfo.connectionState == ConnectionState.DISCONNECTED })
        idle(1)
        assertEquals(ConnectionState.DISCONNECTED, statuses.last().connectionInfo.connectionState)
    }
}
