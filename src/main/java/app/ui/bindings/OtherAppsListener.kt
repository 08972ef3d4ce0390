/*
 * Joins other-apps adapter callbacks with a disposable host for cleanup.
 */
package app.ui.bindings

import app.disposable.DisposableHost
import app.ui.otherapps.OtherAppsAdapter

interface OtherAppsListener : OtherAppsAdapter.Listener, DisposableHost
