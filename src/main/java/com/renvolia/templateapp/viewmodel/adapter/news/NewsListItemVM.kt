/*
 * Wraps one row of a news list: bind forwards the article to a child NewsItemVM, binds an MPU
 * advert child when one is given, and sets whether the image is shown. A click reaches the
 * listener only for an article that is not locked for the current login state.
 */
package com.renvolia.templateapp.viewmodel.adapter.news

import androidx.lifecycle.MutableLiveData
import app.ViewModelDelegate
import lj.BaseViewModel
import com.renvolia.templateapp.core.news.NewsItem
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.viewmodel.view.advert.MPUAdvertVM
import login.LoginState

class NewsListItemVM : BaseViewModel<NewsListItemVM.Listener> () {

    interface Listener : BaseViewModel.Listener<NewsListItemVM> {
        fun onNewsClicked (newsItem: NewsItem)
    }

    val newsItemVM: NewsItemVM by ViewModelDelegate(this, NewsItemVM::class)
    val advertVM: MPUAdvertVM by ViewModelDelegate(this, MPUAdvertVM::class)

    val showImage = MutableLiveData<Boolean> ()

    private var newsItem: NewsItem? = null

    fun bind (theme: Startup.LayoutType,
              newsItem: NewsItem,
              advert : Startup.Advert?,
              listItemIndex : Int) {

        this.newsItem = newsItem

        // Only the two no-image layouts hide the image. Every other layout type shows it.
        showImage.value = if (theme == Startup.LayoutType.LIST_NO_IMAGES || theme == Startup.LayoutType.THEME_ONE_NOIMAGES) {
            false
        } else
            true

        newsItemVM.bind(theme, newsItem)
        advert?.let { advertVM.bind(it, listItemIndex) }
    }

    fun onClick () {
        newsItem?.let { item ->

            if (item.feature.let { it.shouldLockForLoginState(LoginState.isLoggedIn()) } ) {
                LoginState.setLoginPrompt(false)
            } else {
                listener?.onNewsClicked(item)
            }
        }
    }


}
