package com.renvolia.templateapp.core.styles

/**
 * The stations' looks from the styles feed. Colours are "#RRGGBB" or "#AARRGGBB" strings.
 */
class Styles(val defaultStyle: String?, val styles: List<Style>?) {

    enum class StyleType { LIGHT, DARK }

    class Style(
        val id: String?,
        val type: StyleType?,
        val menuIconColor: String?,
        val primaryBackgroundColor: String?,
        val secondaryBackgroundColor: String?,
        val scheduleDayOfWeekTextColor: String?,
        val scheduleDayOfWeekFontSize: Float?,
        val scheduleDayOfMonthTextColor: String?,
        val scheduleDayOfMonthFontSize: Float?,
        val nowPlayingOverlayOpacity: Float?
    )
}
