/*
 * Bundles connection info with attribution data; both default to freshly constructed instances.
 */
package com.dorvedex.virusprotection.model

data class InstallStatus(

    var connectionInfo: ConnectionInfo = ConnectionInfo(),

    var appsFlyerEvent: AppsFlyerEvent = AppsFlyerEvent()
)
