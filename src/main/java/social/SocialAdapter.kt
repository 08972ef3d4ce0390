package social

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.social.SocialItem
import com.renvolia.templateapp.core.startup.Startup
import feedadapter.FeedAdapter

/** A home belt of a social feature's posts. */
class SocialAdapter(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    layout: Startup.LayoutType,
    items: List<SocialItem>,
    feature: Startup.Station.Feature,
    listener: Listener?
) : FeedAdapter<SocialItem>(items, R.layout.home_content_belt_social_item_view, { listener?.onSocialItemClicked(it, feature) }) {

    interface Listener {
        fun onSocialItemClicked(socialItem: SocialItem, feature: Startup.Station.Feature)
    }
}
