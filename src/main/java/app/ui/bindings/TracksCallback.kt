package app.ui.bindings

import disposables.DisposableContainer
import tracks.FavouriteTracksAdapter

/**
 * One object receives track adapter callbacks and collects cleanup disposables.
 */
interface TracksCallback : FavouriteTracksAdapter.Callback, DisposableContainer
