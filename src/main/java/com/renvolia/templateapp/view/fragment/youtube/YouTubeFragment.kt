package com.renvolia.templateapp.view.fragment.youtube

import app.ui.bindings.FeedsCallback
import com.renvolia.templateapp.R
import com.renvolia.templateapp.view.fragment.ScreenFragment

/** The YouTube feature: a page a feed, each a YouTubeFeedFragment. */
class YouTubeFragment : ScreenFragment(R.layout.fragment_you_tube), FeedsCallback
