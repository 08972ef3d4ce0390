package drawer

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.renvolia.templateapp.R
import com.renvolia.templateapp.core.startup.Startup
import com.renvolia.templateapp.core.styles.Styles
import drawerlistener.DrawerItemListener
import feedadapter.FeedAdapter
import go.MenuItem

/** The drawer's menu: a row per entry for the list layouts, else a grid cell; a tap opens the entry. */
class DrawerAdapter(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    items: ArrayList<MenuItem>,
    style: Styles.Style?,
    layoutType: Startup.LayoutType,
    itemListener: DrawerItemListener?,
    listener: OnDrawerMenuListener?
) : FeedAdapter<MenuItem>(
    items,
    if (layoutType == Startup.LayoutType.LIST || layoutType == Startup.LayoutType.LIST_NO_IMAGES) R.layout.menu_list_row else R.layout.menu_grid_cell,
    { listener?.onMenuItemClicked(it) },
    lifecycleOwner
)
