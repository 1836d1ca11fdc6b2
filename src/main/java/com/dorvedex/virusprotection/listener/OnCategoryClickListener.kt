/*
 * Callback for toggling the category at a list position, carrying its new checked state.
 */
package com.dorvedex.virusprotection.listener

interface OnCategoryClickListener {

    fun onCategoryClick(position: Int, isChecked: Boolean)
}
