package theme

/**
 * The station's primary colour, which the screen hands to the view models for their layouts.
 */
class PrimaryColor(val color: Int)
