/*
 * Shows the expanded card only for true; false and null both hide it.
 */
package app.ui.bindings

import com.renvolia.templateapp.view.view.PlayBarExpandedCard

fun PlayBarExpandedCard.setExpandedVisible(visible: Boolean?) {
    if (visible == true) {
        showExpanded()
    } else {
        hideExpanded()
    }
}
