/*
 * Joins track list adapter callbacks with a disposable host for cleanup.
 */
package app.ui.bindings

import app.disposable.DisposableHost
import tracklist.TracksAdapter

interface PlaylistListener : TracksAdapter.Listener, DisposableHost
