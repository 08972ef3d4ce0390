/*
 * Backs one row of a social list. bind stores the post, passes it to a child SocialItemVM for the
 * image, time and text, and sets the row's own name, caption and network icon. The two click
 * handlers hand the stored post to the listener, one to open it and one to share it.
 */
package com.renvolia.templateapp.viewmodel.adapter.social

import com.renvolia.templateapp.core.social.SocialItem
import app.ui.bindings.ItemAction
import app.ViewModelDelegate
import lj.BaseViewModel

class SocialListItemVM : BaseViewModel<SocialListItemVM.Listener>() {

    val socialItemVM by ViewModelDelegate(this, SocialItemVM::class)

    private var socialItem: SocialItem? = null

    var fromName: String? = null
        private set
    var caption: String? = null
        private set
    var iconRes: Int? = null
        private set

    fun bind(socialItem: SocialItem) {

        this.socialItem = socialItem

        socialItemVM.bind(socialItem)

        fromName = socialItem.fromName
        caption = socialItem.caption

        // Only FACEBOOK, TWITTER and INSTAGRAM set an icon. Any other type leaves iconRes as it
        // was before this bind.
        when (socialItem.type) {
            SocialItem.SocialType.FACEBOOK -> iconRes = km.Drawables.icFacebook
            SocialItem.SocialType.TWITTER -> iconRes = km.Drawables.icTwitter
            SocialItem.SocialType.INSTAGRAM -> iconRes = km.Drawables.icInstagram
            else -> Unit
        }
    }

    /**
     * Does nothing before the first bind or while no listener is attached.
     */
    fun onClick() {
        socialItem?.let {
            listener?.onOpen(it)
        }
    }

    /**
     * Reports the post with ItemAction.SHARE, through the same listener method the list uses for
     * other item actions.
     */
    fun onShareClick() {
        socialItem?.let {
            listener?.onAction(ItemAction.SHARE, it)
        }
    }

    override fun onCleared() {
        super.onCleared()

    }

    interface Listener : BaseViewModel.Listener<SocialListItemVM> {
        fun onOpen(socialItem: SocialItem)
        fun onAction(action: ItemAction, socialItem: SocialItem)
    }

}
