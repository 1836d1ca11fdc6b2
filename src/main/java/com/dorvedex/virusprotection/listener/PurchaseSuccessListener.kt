/*
 * Callback invoked when a purchase attempt finishes, reporting whether it succeeded.
 */
package com.dorvedex.virusprotection.listener

interface PurchaseSuccessListener {

    fun onPurchaseSuccess(isSuccessful: Boolean)
}
