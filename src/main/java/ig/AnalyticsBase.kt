package ig

/** The base of the analytics settings a provider is configured with. */
open class AnalyticsBase

/** One analytics SDK that tracks the app's screens and events. */
interface AnalyticsProvider

/** Lets the app see, and change, what a provider is about to send. */
interface ProviderResult

/** Supplies values added to every event. */
interface EventValueProducer

object AnalyticsConstants {
    /** The kinds of value that can fill a placeholder of the analytics mapping. */
    enum class PlaceholderType
}

/** Sends the app's analytics events to its providers. */
interface Analytics {
    fun createEvent(type: AnalyticsEvent.Type): AnalyticsEvent?
    fun track(event: AnalyticsEvent)
}

class AnalyticsEvent(val type: Type) {
    val params: MutableMap<Key, String> = mutableMapOf()

    enum class Type { CAR_DIRECTORY_NAVIGATION }

    enum class Key { CAR_DIRECTORY_NAME }
}
