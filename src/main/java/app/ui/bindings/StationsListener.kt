/*
 * Joins stations adapter callbacks with a disposable host for cleanup.
 */
package app.ui.bindings

import app.disposable.DisposableHost
import app.ui.stations.StationsAdapter

interface StationsListener : StationsAdapter.Listener, DisposableHost
