/*
 * Sends each event to Countly under its category, with the name and the flavour added to the
 * segmentation.
 */
package analytics

import ly.count.android.sdk.Countly

/** Records the app's analytics events in Countly, once MyApplication has initialised it. */
object EventTracker {
    @JvmField
    var flavour: String = ""

    @JvmStatic
    fun trackEvent(category: String, name: String, segmentation: Map<String, Any>?) {
        val countly = Countly.sharedInstance()
        // Events sent before Countly is initialised are dropped, not queued.
        if (!countly.isInitialized) return
        val values = HashMap<String, Any>(segmentation ?: emptyMap())
        // These are written after the caller's map is copied, so name and flavour replace any keys
        // of the same name in it.
        values["name"] = name
        values["flavour"] = flavour
        countly.events().recordEvent(category, values)
    }
}
