/*
 * Shows social posts as social_item_row rows. FeedAdapter gets no click lambda; instead it gets
 * socialRow's factory, which builds one SocialListItemVM per row carrying the listener, the
 * strings and the current style.
 */
package app.ui.social

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.playback.PlaybackController
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.social.SocialItem
import com.renvolia.templateapp.viewmodel.adapter.social.SocialListItemVM
import feedadapter.FeedAdapter

/** A social feature's posts, each row through its [SocialListItemVM], whose taps and shares go to the listener. */
class SocialItemAdapter(
    context: Context,
    strings: Languages.Language.Strings,
    lifecycleOwner: LifecycleOwner,
    items: List<SocialItem>,
    listener: Listener?
) : FeedAdapter<SocialItem>(items, R.layout.social_item_row, null, lifecycleOwner, socialRow(strings, listener)) {

    interface Listener : SocialListItemVM.Listener
}

/**
 * Returns the row factory. Given the posts and an index, it makes a fresh view model and binds
 * posts[index]. The style is copied only when PlaybackController has one; otherwise this code
 * leaves socialItemVM's style untouched.
 */
fun socialRow(strings: Languages.Language.Strings, listener: SocialListItemVM.Listener?) = { posts: List<SocialItem>, index: Int ->
    SocialListItemVM().apply {
        this.listener = listener
        PlaybackController.style?.let { socialItemVM.style = it }
        socialItemVM.strings = strings
        bind(posts[index])
    }
}
