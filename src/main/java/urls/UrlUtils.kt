package urls

import java.net.URL

object UrlUtils {

    /** The feed url as requested. */
    fun urlString(url: URL): String = url.toExternalForm()
}
