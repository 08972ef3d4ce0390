package request

import android.util.Base64
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL

/**
 * One feed to fetch: a readable name for the logs, its url, and how often to fetch it again in
 * seconds (-1: only when asked).
 */
class FeedRequest(val name: String, val url: String, val refreshInterval: Int = -1)

/**
 * Fetches a FeedRequest over HTTP, with basic authentication when credentials are given.
 */
class FeedRequestProvider(val request: FeedRequest, private val username: String? = null, private val password: String? = null) {

    @Throws(IOException::class)
    fun open(): InputStream {
        val connection = URL(request.url).openConnection() as HttpURLConnection
        connection.connectTimeout = 10_000
        connection.readTimeout = 15_000
        if (!username.isNullOrEmpty()) {
            val credentials = Base64.encodeToString("$username:${password.orEmpty()}".toByteArray(), Base64.NO_WRAP)
            connection.setRequestProperty("Authorization", "Basic $credentials")
        }
        val code = connection.responseCode
        if (code !in 200..299) {
            connection.disconnect()
            throw IOException("HTTP $code for ${request.url}")
        }
        return connection.inputStream
    }
}
