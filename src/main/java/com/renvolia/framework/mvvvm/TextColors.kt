package com.renvolia.framework.mvvvm

import android.widget.TextView
import colors.parseColorInt

/**
 * Colours the text with a style colour; a missing or unreadable colour leaves it as it is.
 */
fun TextView.applyTextColor(color: String?) {
    color?.parseColorInt()?.let { setTextColor(it) }
}
