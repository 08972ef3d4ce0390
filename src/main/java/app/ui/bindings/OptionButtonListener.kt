/*
 * Callback for a tap on an option button, receiving that button's ItemAction.
 */
package app.ui.bindings

interface OptionButtonListener {
    fun onButtonClick(button: ItemAction)
}
