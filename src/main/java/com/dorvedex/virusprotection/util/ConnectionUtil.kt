/*
 * Answers whether the device has an active network by asking ConnectivityManager for the active
 * network's transports. isInternetConnectionAvailable combines the cellular and Wi-Fi checks. Both
 * checks also accept a VPN transport, so a VPN alone makes either one return true.
 */
package com.dorvedex.virusprotection.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

import com.dorvedex.virusprotection.MainApplication

/**
 * Returns false when there is no active network or no capability info for it.
 */
private fun isCellularConnectionAvailable(): Boolean {
    val connectivityManager =
        MainApplication.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    val network = connectivityManager.activeNetwork ?: return false
    val networkCapabilities =
        connectivityManager.getNetworkCapabilities(network) ?: return false
    return when {
        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> {
            true
        }
        else -> false
    }
}

/**
 * Any exception during the lookup, including a null capability set reaching the !! operator, is
 * caught and the function returns false.
 */
fun isWifiConnected(): Boolean {
    try {
        val connectivityManager =
            MainApplication.applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val network = connectivityManager?.activeNetwork ?: return false
        val networkCapabilities =
            connectivityManager.getNetworkCapabilities(network)
        return networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)!!
                || networkCapabilities?.hasTransport(NetworkCapabilities.TRANSPORT_VPN)!!
    } catch (e: Exception) {
    }
    return false
}

/**
 * Short-circuits: the Wi-Fi check runs only when the cellular check returned false.
 */
fun isInternetConnectionAvailable(): Boolean =
    isCellularConnectionAvailable() || isWifiConnected()
