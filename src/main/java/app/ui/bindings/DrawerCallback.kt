/*
 * Joins the drawer menu listener with ContentCallback so one object serves the drawer binding.
 */
package app.ui.bindings

import app.ui.bindings.ContentCallback
import drawer.OnDrawerMenuListener

interface DrawerCallback: OnDrawerMenuListener, ContentCallback
