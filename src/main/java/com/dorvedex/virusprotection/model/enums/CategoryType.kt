/*
 * Two tiers for feature categories, free and premium; CategoriesProvider can rewrite premium
 * entries to free.
 */
package com.dorvedex.virusprotection.model.enums

enum class CategoryType {
    TYPE_FREE,
    TYPE_PREMIUM
}
