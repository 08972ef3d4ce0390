/*
 * Holds Gson-mapped analytics configuration: screen keys map to a page name with parameters, and
 * provider keys map to global parameters plus event mappings.
 */
package com.renvolia.framework.analytics.model

import com.google.gson.annotations.SerializedName

class AnalyticsMap {

    /**
     * Read from the JSON key screen_names; when the key is absent the field stays null.
     */
    @SerializedName("screen_names")
    var screenNames: HashMap<String, Page?>? = null
    var providers: HashMap<String, Provider?>? = null

    class Provider {
        @SerializedName("global_parameters")
        var globalParameters: HashMap<String, String>? = null

        /**
         * Keyed by event; each entry supplies the name and parameters sent for it.
         */
        @SerializedName("event_mappings")
        var eventMappings: HashMap<String, Event?>? = null

        class Event {
            var name: String? = null
            var parameters: HashMap<String, String>? = null
        }
    }

    class Page {
        var name: String? = null
        var parameters: HashMap<String, String>? = null
    }

}
