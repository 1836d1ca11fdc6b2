package com.dorvedex.virusprotection.model.enums

/**
 * Which of the toolbar's views a screen shows: the main screen has the title and the settings
 * action, categories the back action and the title, settings the back action alone.
 */
enum class ToolbarType {
    TYPE_MAIN,
    /**
     * LayoutToolbarBinding treats this value exactly as it treats null.
     */
    TYPE_TITLE_BACK,
    TYPE_NO_TITLE_BACK
}
