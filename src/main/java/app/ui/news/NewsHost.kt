/*
 * Supplies the news style that NewsFragment passes to its view model.
 */
package app.ui.news

import theme.NewsStyle

interface NewsHost {
    fun getNewsStyle(): NewsStyle
}
