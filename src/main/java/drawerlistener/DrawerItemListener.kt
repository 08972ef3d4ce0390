package drawerlistener

/** Listens to the drawer's rows beside the menu callback. */
interface DrawerItemListener
