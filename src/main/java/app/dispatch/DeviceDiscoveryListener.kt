/*
 * DeviceInfoTask calls it once per task, even when its query failed.
 */
package app.dispatch

/** Told on the main thread when one device's info has been read. */
interface DeviceDiscoveryListener {
    fun onDeviceFound(rokuDeviceInfo: RokuDeviceInfo)
}
