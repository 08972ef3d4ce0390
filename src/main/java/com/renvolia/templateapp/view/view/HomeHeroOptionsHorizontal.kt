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
import com.renvolia.templateapp.viewmodel.view.HomeHeroOptionsVM

/** The hero's option buttons in a row; MORE opens the overflow actions. */
class HomeHeroOptionsHorizontal(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    private var viewModel: HomeHeroOptionsVM? = null
    private var callback: OptionButtonListener? = null

    fun setOptions(options: HeroOptions) {
        removeAllViews()
        val overflow = options.overFlowButtons - ItemAction.MORE
        options.optionButtons.filter { it !in overflow }.forEach { action ->
            addView(TextView(context).apply {
                text = action.name
                setPadding(24, 24, 24, 24)
                isSelected = action == ItemAction.LIKE && viewModel?.likedLiveData?.value == true
                setOnClickListener { if (action == ItemAction.MORE) showOverflow(it, overflow) else callback?.onButtonClick(action) }
            })
        }
    }

    private fun showOverflow(anchor: View, actions: List<ItemAction>) {
        PopupMenu(context, anchor).apply {
            actions.forEachIndexed { i, action -> menu.add(0, i, i, action.name) }
            setOnMenuItemClickListener { callback?.onButtonClick(actions[it.itemId]); true }
        }.show()
    }

    fun setViewModel(vm: HomeHeroOptionsVM?) {
        viewModel = vm
    }

    fun setCallback(listener: OptionButtonListener?) {
        callback = listener
    }
}
