/*
 * Holds the analytics configuration as read-only properties of an AnalyticsBase subclass: the feed
 * config, the providers, global parameters, placeholder types with their static values, a string
 * per page class, and an optional interceptor and value producer.
 */
package analytics

import ig.AnalyticsBase
import ig.AnalyticsConstants
import ig.AnalyticsProvider
import ig.EventValueProducer
import ig.ProviderResult
import com.renvolia.framework.lifecycle.AppLifecycleManager
import feedconfig.FeedConfig

class AnalyticsSettings(
    val analyticsFeedConfig: FeedConfig,
    val analyticsProviders: List<AnalyticsProvider>,

    val additionalGlobalParameters: HashMap<String, String>? = null,

    val lifecycleManager: AppLifecycleManager,
    val placeholderTypes: Array<AnalyticsConstants.PlaceholderType> = arrayOf(),
    val globalStaticValues: HashMap<AnalyticsConstants.PlaceholderType, String> = hashMapOf(),
    val pages: HashMap<Class<*>, String> = hashMapOf(),

    val eventInterceptor: ProviderResult? = null,

    val globalEventValueProducer: EventValueProducer? = null
) : AnalyticsBase()
