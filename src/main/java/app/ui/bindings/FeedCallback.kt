package app.ui.bindings

import disposables.DisposableContainer
import feed.FeedAdapter

/**
 * One object receives feed adapter callbacks and collects cleanup disposables.
 */
interface FeedCallback : FeedAdapter.Callback, DisposableContainer
