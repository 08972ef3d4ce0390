package com.renvolia.templateapp.core.youtube

import articles.Article
import com.renvolia.templateapp.core.startup.Startup

/**
 * One video entry of a YouTube feed, with the feed and feature it came from.
 */
class YouTubeItem(val item: Article, val feed: Startup.Station.Feed, val feature: Startup.Station.Feature)
