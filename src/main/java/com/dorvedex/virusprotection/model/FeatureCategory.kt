/*
 * One blocking-category row: its display name, type, toggle state and matching preferences key.
 */
package com.dorvedex.virusprotection.model

import com.dorvedex.virusprotection.model.enums.CategoryType

data class FeatureCategory(

    var name: String,

    var type: CategoryType,

    var isChecked: Boolean,

    var sharedPrefsParam: String
)
