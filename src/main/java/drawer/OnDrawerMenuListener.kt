/*
 * The drawer adapter calls it with the MenuItem of each tapped row.
 */
package drawer

import go.MenuItem

interface OnDrawerMenuListener {
    fun onMenuItemClicked(menuItem: MenuItem)
}
