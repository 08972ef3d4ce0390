/*
 * Plain holder for two lists of item actions, one for option buttons and one for overflow buttons.
 */
package app.ui.bindings

class HeroOptions(
    val optionButtons: List<ItemAction>,
    val overflowButtons: List<ItemAction>
)
