package go

import androidx.lifecycle.MutableLiveData
import com.renvolia.templateapp.core.startup.Startup

/**
 * One entry of the drawer menu: its feature, title and icon (a url and a bundled drawable); the
 * alarm entry also has the icon for its enabled state and that state.
 */
class MenuItem(
    val id: String?,
    val feature: Startup.Station.Feature,
    val title: String?,
    val iconUrl: String?,
    val iconRes: Int?,
    val enabledIconUrl: String? = null,
    val enabledIconRes: Int? = null,
    val enabledState: MutableLiveData<Boolean>? = null
)
