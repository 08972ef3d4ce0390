package menu

import app.ui.bindings.ItemAction

/** An entry of the hero's options sheet: its icon, label and what a tap on it does. */
class HeroOption(val svgResource: Int, val label: String, val itemAction: ItemAction, val action: () -> Unit)
