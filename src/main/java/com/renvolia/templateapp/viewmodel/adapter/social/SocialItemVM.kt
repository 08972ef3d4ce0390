/*
 * Holds the display values for one social post. bind copies the post's image URL and text, and
 * turns its publish time into relative text using strings, so style and strings must be set first.
 */
package com.renvolia.templateapp.viewmodel.adapter.social

import com.renvolia.templateapp.core.languages.Languages
import com.renvolia.templateapp.core.social.SocialItem
import com.renvolia.templateapp.core.styles.Styles
import theme.PrimaryColor
import lj.BaseViewModel

class SocialItemVM : BaseViewModel<Any>() {

    lateinit var style: Styles.Style
    lateinit var strings: Languages.Language.Strings
    lateinit var primaryColor: PrimaryColor

    private var item: SocialItem? = null

    var imageUrl: String? = null
        private set
    var timeText: String? = null
        private set
    var text: String? = null
        private set

    fun bind(item: SocialItem) {

        // Re-assigning fails fast when style or strings were not set.
        this.style = style
        this.strings = strings

        this.item = item
        imageUrl = item.imageUrl
        // A post with no publishTime gives a null timeText. That replaces any value left from an
        // earlier bind, because let returns null without calling getTimeFromNow.
        timeText = item.publishTime?.let { item.getTimeFromNow(it, strings) }
        text = item.text
    }

    override fun onCleared() {
        super.onCleared()

    }

}
