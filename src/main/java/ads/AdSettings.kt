/*
 * Process-wide mutable flags: ads stay off and adsId stays null until something sets them.
 */
package ads

/** The ad flags the dashboard takes from the config. */
object AdSettings {
    var adsId: String? = null
    var adsEnabled = false
}
