package stations

/**
 * Handed along with a station picked in the drawer's switcher, for whoever makes the switch.
 */
interface StationSwitchListener
