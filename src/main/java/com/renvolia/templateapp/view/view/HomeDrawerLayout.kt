package com.renvolia.templateapp.view.view

import android.content.Context
import android.util.AttributeSet
import androidx.drawerlayout.widget.DrawerLayout
import com.google.android.material.navigation.NavigationView

/** The home screen's drawer; its panel can show the station switcher above the menu. */
class HomeDrawerLayout(context: Context, attrs: AttributeSet? = null) : DrawerLayout(context, attrs) {

    /** A navigation view's menu starts below the switcher, however tall that grows. */
    fun setupStationSwitcher(navigationView: NavigationView?, switcher: StationSwitcherRecyclerView) {
        navigationView ?: return
        switcher.addOnLayoutChangeListener { view, _, _, _, _, _, _, _, _ ->
            if (navigationView.paddingTop != view.height) navigationView.setPadding(navigationView.paddingLeft, view.height, navigationView.paddingRight, navigationView.paddingBottom)
        }
    }
}
