/*
 * Two connection states, disconnected and connected, with no data attached.
 */
package com.dorvedex.virusprotection.model.enums

enum class ConnectionState {
    DISCONNECTED,
    CONNECTED
}
