/*
 * Network connection snapshot that defaults to not connected and the DISCONNECTED state.
 */
package com.dorvedex.virusprotection.model

import com.dorvedex.virusprotection.model.enums.ConnectionState

data class ConnectionInfo(

    var isConnected: Boolean = false,

    var connectionState: ConnectionState = ConnectionState.DISCONNECTED
)
