/*
 * Builds a row of text buttons from a HeroOptions, leaving out those that belong in the overflow
 * menu, and labels each from the language feed or the app's strings. A MORE tap opens a popup of
 * the overflow actions, and any other tap, in the row or the popup, goes to the callback with its
 * action. Call setViewModel before setOptions, because the liked state is read only while the row
 * is built; the callback is read at each tap.
 */
package com.renvolia.templateapp.view.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import app.ui.bindings.HeroOptions
import app.ui.bindings.ItemAction
import app.ui.bindings.OptionButtonListener
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.languages.LanguagesFeedRepo
import com.renvolia.templateapp.viewmodel.view.HomeHeroOptionsVM

/** The hero's option buttons in a row; MORE opens the overflow actions. */
class HomeHeroOptionsHorizontal(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var viewModel: HomeHeroOptionsVM? = null
    private var callback: OptionButtonListener? = null

    fun setOptions(options: HeroOptions) {
        // Clears the old row, so a second call rebuilds it instead of appending.
        removeAllViews()
        // MORE never goes in the popup. For example, options [SHARE, LIKE, MORE] with overflow
        // [SHARE, EMAIL_US, MORE] give a row of LIKE and MORE and a popup of SHARE and EMAIL_US.
        val overflow = options.overflowButtons - ItemAction.MORE
        options.optionButtons.filter { it !in overflow }.forEach { action ->
            addView(TextView(context).apply {
                text = word(action)
                isSingleLine = true
                setPadding(12, 24, 12, 24)
                isSelected = action == ItemAction.LIKE && viewModel?.likedLiveData?.value == true
                setOnClickListener { if (action == ItemAction.MORE) showOverflow(it, overflow) else callback?.onButtonClick(action) }
            })
        }
    }

    private fun showOverflow(anchor: View, actions: List<ItemAction>) {
        PopupMenu(context, anchor).apply {
            // Each item's id is its index in actions, which the click listener uses to find the
            // action again.
            actions.forEachIndexed { i, action -> menu.add(0, i, i, word(action)) }
            setOnMenuItemClickListener { callback?.onButtonClick(actions[it.itemId]); true }
        }.show()
    }

    /** The action's word: the language's options-menu string, as the hero's options dialog shows it, else the app's own. */
    private fun word(action: ItemAction): String {
        val strings = LanguagesFeedRepo.getStrings()
        return when (action) {
            ItemAction.SHARE -> strings.options_menu_share
            ItemAction.CALL_US -> strings.options_menu_call_studio
            ItemAction.WHATS_APP -> strings.options_menu_whatsapp
            ItemAction.TEXT_US -> strings.options_menu_sms
            ItemAction.EMAIL_US -> strings.options_menu_email
            ItemAction.RECORD_MESSAGE -> strings.options_menu_record_message
            ItemAction.LIKE -> context.getString(R.string.like)
            ItemAction.MORE -> context.getString(R.string.more)
            ItemAction.MORE_INFO -> context.getString(R.string.hero_more_info)
            else -> action.name
        }.orEmpty()
    }

    fun setViewModel(vm: HomeHeroOptionsVM?) {
        viewModel = vm
    }

    fun setCallback(listener: OptionButtonListener?) {
        callback = listener
    }
}
