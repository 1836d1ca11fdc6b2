/*
 * Callback that receives a single purchased-or-not result from a status check.
 */
package com.dorvedex.virusprotection.listener

interface PurchaseStatusListener {

    fun onResult(isPurchased: Boolean)
}
