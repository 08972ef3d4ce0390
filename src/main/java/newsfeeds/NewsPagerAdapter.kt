package newsfeeds

import androidx.fragment.app.Fragment
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.view.fragment.news.NewsFeedFragment
import featurefeeds.FeedPagerAdapter

/** A page a feed of a news feature, each the feed's article list. */
class NewsPagerAdapter(host: Fragment, feature: Startup.Station.Feature, feeds: List<Startup.Station.Feed>) :
    FeedPagerAdapter(host, feature, feeds, { featureId, feedId -> NewsFeedFragment.newInstance(featureId, feedId) })
