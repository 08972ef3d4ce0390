/*
 * Prepares one news article for a list row: bind copies the article, feed and feature, then
 * derives a plain-text title, a formatted date, the lock flag and a favourite id. The lock flag
 * follows login changes through a forever observer on the LoginState LiveData. That LiveData is
 * kept in lockState so onCleared can detach the observer, because a forever observer is not tied
 * to any lifecycle.
 */
package com.renvolia.templateapp.viewmodel.adapter.news

import androidx.core.text.HtmlCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.playback.PlaybackController
import articles.Article
import lj.BaseViewModel
import theme.PrimaryColor
import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import dates.formatDate
import dates.toDate
import ids.FavouriteIdBuilder
import login.LoginState

class NewsItemVM : BaseViewModel<Any> () {

    lateinit var style : Styles.Style
    lateinit var strings : Languages.Language.Strings
    lateinit var primaryColor: PrimaryColor

    private var layoutType : Startup.LayoutType? = null

    var item : Article? = null
        private set

    var title : String? = null
        private set

    var date : String? = null
        private set

    // local copy of the current feature
    private var feature: Startup.Station.Feature? = null
    var feed: Startup.Station.Feed? = null
        private set

    var favouriteId : Int? = null
        private set

    // local copy of the locked status
    val locked: MutableLiveData<Boolean> = MutableLiveData()
    private var lockState : MutableLiveData<Boolean>? = null

    // <editor-fold desc="LoginState">

    private val loginObserver = Observer<Boolean> { loggedIn ->
        feature?.let {
            locked.value = it.shouldLockForLoginState(loggedIn)
        } ?: run {
            // With no feature bound, the current value is assigned again, so LiveData notifies its
            // observers without changing the flag.
            locked.value = locked.value
        }
    }

    // </editor-fold>

    // <editor-fold desc="Set Up">

    fun bind (theme: Startup.LayoutType, newsItem: NewsItem) {

        layoutType = theme

        item = newsItem.item
        feed = newsItem.feed
        feature = newsItem.feature

        // Parses the title as HTML and keeps only its text, so tags and entities do not reach the
        // view. A null title yields an empty string.
        title = HtmlCompat.fromHtml(newsItem.item.title ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY).toString()

        // Stays null when the article has no date or toDate cannot parse it. The pattern gives an
        // abbreviated weekday, an unpadded day, a short month name and a four-digit year.
        date = newsItem.item.date?.let {
            it.toDate()?.let {
                it.formatDate(pattern = "EEE, d MMM yyyy")
            }
        }

        locked.value = feature?.shouldLockForLoginState(LoginState.isLoggedIn())
        LoginState.getLoggedInState().let {
            it.observeForever(loginObserver)
            lockState = it
        }

        // Built only when the station, feature and feed ids are all present. Otherwise favouriteId
        // keeps its earlier value.
        PlaybackController.getCurrentStation()?.stationId?.let { stationId ->
            newsItem.feature.id?.let { featureId ->
                newsItem.feed.id?.let { feedId ->
                    favouriteId = FavouriteIdBuilder(stationId = stationId, featureId = featureId, feedId = feedId).build()
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()

        lockState?.removeObserver(loginObserver)
    }

    // </editor-fold>

}
