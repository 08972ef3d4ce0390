/*
 * Play bar adapter callbacks plus selection and now-playing notifications, with a disposable host.
 */
package app.ui.bindings

import app.disposable.DisposableHost
import app.playbar.PlayBarItem
import app.ui.playbar.PlayBarAdapter

interface PlayBarListener : PlayBarAdapter.Listener, DisposableHost {
    fun onPlayBarSelected(playbar: TransitionPairSource)
    fun onNowPlayingChanged(nowPlaying: PlayBarItem)
}
