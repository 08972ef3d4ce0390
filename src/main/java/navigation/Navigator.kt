package navigation

import com.renvolia.templateapp.core.startup.Startup

/**
 * What the view models ask the hosting activity to show: a screen, a feature's page or an item's
 * page.
 */
interface Navigator {

    enum class Destination {
        SCHEDULE_DETAIL, WEB, SETTINGS, CMP_PREFERENCES, CATEGORY_SETTINGS, DEFAULT_STATION_SETTINGS, AREA_SETTINGS, SEARCH
    }

    enum class PageType { YOU_TUBE_ITEM_DETAIL }

    fun navigate(destination: Destination, feature: Startup.Station.Feature?, data: Any? = null)

    fun show(destination: Destination, feature: Startup.Station.Feature? = null)

    fun open(destination: Destination)

    fun navigateToPage(type: PageType, feature: Startup.Station.Feature?, feed: Startup.Station.Feed?, item: Any?)

    fun navigateToPage(feature: Startup.Station.Feature?, item: Any?)

    fun navigateToFeature(feature: Startup.Station.Feature)
}
