/*
 * Builds the belt's items once, at construction, from the current station's Facebook, Instagram,
 * Twitter and YouTube fields, skipping any that are null; with no current station the belt is
 * empty. Each profile pairs the service's name with the URL of that service's page for the id, and
 * a tap passes the profile to the listener.
 */
package socialbelt

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import app.playback.PlaybackController
import com.renvolia.templateapp.R
import feedadapter.FeedAdapter
import qo.SocialProfile

/** A home belt of the current station's social accounts. */
class SocialBeltAdapter(context: Context, lifecycleOwner: LifecycleOwner, listener: Listener?) :
    FeedAdapter<SocialProfile>(PlaybackController.getCurrentStation()?.let { station ->
        listOfNotNull(
            station.facebookPageUserName?.let { SocialProfile("Facebook", "https://www.facebook.com/$it") },
            station.instagramId?.let { SocialProfile("Instagram", "https://www.instagram.com/$it") },
            station.twitterHandle?.let { SocialProfile("Twitter", "https://twitter.com/$it") },
            station.youtubeId?.let { SocialProfile("YouTube", "https://www.youtube.com/channel/$it") }
        )
    } ?: emptyList(), R.layout.home_content_belt_social_profiles, { listener?.onSocialProfileClicked(it) }) {

    interface Listener {
        fun onSocialProfileClicked(socialProfile: SocialProfile)
    }
}
