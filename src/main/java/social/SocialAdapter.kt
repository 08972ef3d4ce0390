/*
 * Hands the given social items to FeedAdapter with the social belt item layout, and each row is
 * built by socialRow with the current language strings. Opening an item becomes the outer
 * listener's onSocialItemClicked, with this adapter's feature attached.
 */
package social

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.ui.bindings.ItemAction
import app.ui.social.socialRow
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.core.social.SocialItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.viewmodel.adapter.social.SocialListItemVM
import feedadapter.FeedAdapter

/** A home belt of a social feature's posts, each through its [SocialListItemVM]; a tap goes to the listener. */
class SocialAdapter(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    layout: Startup.LayoutType,
    items: List<SocialItem>,
    feature: Startup.Station.Feature,
    listener: Listener?
) : FeedAdapter<SocialItem>(items, R.layout.home_content_belt_social_item_view, null, lifecycleOwner,
    socialRow(LanguagesFeedRepo.strings, object : SocialListItemVM.Listener {
        override fun onOpen(socialItem: SocialItem) {
            // A null listener leaves a tap without effect.
            listener?.onSocialItemClicked(socialItem, feature)
        }

        /**
         * Item actions are dropped; only opening reaches the listener.
         */
        override fun onAction(action: ItemAction, socialItem: SocialItem) {}
    })) {

    interface Listener {
        fun onSocialItemClicked(socialItem: SocialItem, feature: Startup.Station.Feature)
    }
}
