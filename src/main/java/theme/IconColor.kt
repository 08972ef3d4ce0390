package theme

/**
 * The colour of the hero's icons, which the screen hands to the view models for their layouts.
 */
class IconColor(val color: Int)
