/*
 * Joins station switcher adapter callbacks with a disposable host for cleanup.
 */
package app.ui.bindings

import app.disposable.DisposableHost
import app.ui.stationswitcher.StationSwitcherAdapter

interface StationSwitcherListener : StationSwitcherAdapter.Listener, DisposableHost
