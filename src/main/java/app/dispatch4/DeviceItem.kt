/*
 * A mutable device row whose fields start empty or false until they are filled in.
 */
package app.dispatch4

/** One row of the Roku device list. */
class DeviceItem {
    var name: String = ""
    var address: String = ""
    var serial: String = ""
    var ip: String = ""
    var developerMode: Boolean = false
}
