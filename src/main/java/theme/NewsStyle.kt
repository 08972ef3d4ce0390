package theme

import com.renvolia.templateapp.core.startup.Startup

/**
 * How the news screen lays out its items.
 */
class NewsStyle(val layout: Startup.LayoutType)
