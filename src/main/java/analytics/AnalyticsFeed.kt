/*
 * Reads a provider's JSON response into an AnalyticsMap with Gson. It stores the map on the feed
 * and returns it through the HandlerResult that the Feed base class passes in.
 */
package analytics

import com.google.gson.Gson
import com.renvolia.framework.analytics.model.AnalyticsMap
import com.renvolia.framework.feed.Feed
import feedconfig.FeedConfig
import xg.HandlerResult
import xg.ProviderResponse
import java.io.BufferedReader
import java.io.InputStreamReader

class AnalyticsFeed(feedConfig: FeedConfig) : Feed<AnalyticsMap>(feedConfig) {

    private var analyticsMap: AnalyticsMap? = null

    override fun onParseData(
        providerResult: ProviderResponse,
        handlerResult: HandlerResult<AnalyticsMap>,
    ): HandlerResult<AnalyticsMap> {
        val bufferedReader = BufferedReader(InputStreamReader(providerResult.inputStream))
        val map = Gson().fromJson(
            bufferedReader,
            AnalyticsMap::class.java
        )
        // Each parse overwrites the stored map, so the feed keeps only the latest one.
        analyticsMap = map
        handlerResult.result = map
        return handlerResult
    }
}
