/*
 * Pairs each protection level with a shield drawable, a title and a description, so one value
 * carries everything needed to show the state.
 */
package com.dorvedex.virusprotection.model.enums

import com.dorvedex.virusprotection.R
import com.dorvedex.virusprotection.util.stringFromResource

/**
 * The text is resolved through stringFromResource once, when the enum first loads, and becomes an
 * empty string if the lookup fails.
 */
enum class ProtectionState(
    val stateDrawable: Int? = null,
    val stateTitle: String? = null,
    val stateDescription: String? = null
) {
    BASIC(
        R.drawable.ic_shield_red,
        R.string.title_unprotected.stringFromResource(),
        R.string.description_protection_basic.stringFromResource()
    ),
    FULL(
        R.drawable.ic_shield,
        R.string.title_protected.stringFromResource(),
        R.string.description_protection_full.stringFromResource()
    )
}
