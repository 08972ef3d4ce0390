package app.ui.social

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.social.SocialItem
import feedadapter.FeedAdapter

/** A social feature's posts. */
class SocialItemAdapter(
    context: Context,
    strings: Languages.Language.Strings,
    lifecycleOwner: LifecycleOwner,
    items: List<SocialItem>,
    listener: Listener?
) : FeedAdapter<SocialItem>(items, R.layout.social_item_row) {

    interface Listener
}
