/*
 * Holds the drawable resource ids of three social network icons for shared use.
 */
package km

import com.renvolia.templateapp.R

/**
 * The social networks' icons.
 */
object Drawables {
    val icFacebook = R.drawable.ic_facebook
    val icTwitter = R.drawable.ic_twitter
    val icInstagram = R.drawable.ic_instagram
}
