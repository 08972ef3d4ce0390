package app.ui.bindings

import app.disposable.DisposableHost
import app.ui.playlist.PlaylistAdapter

/**
 * Adapter callbacks plus a host that collects this binding's cleanup disposables.
 */
interface PlaylistListener : PlaylistAdapter.Listener, DisposableHost
