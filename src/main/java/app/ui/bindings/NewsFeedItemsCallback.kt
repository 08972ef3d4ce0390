package app.ui.bindings

import disposables.DisposableContainer
import newsfeed.NewsFeedItemsAdapter

/**
 * One object receives news item taps and collects cleanup disposables.
 */
interface NewsFeedItemsCallback : NewsFeedItemsAdapter.Callback, DisposableContainer
