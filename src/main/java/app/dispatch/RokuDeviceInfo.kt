package app.dispatch

/** What a Roku's device-info query tells: its name, its developer installer address and whether developer mode is on. */
class RokuDeviceInfo(val name: String, val address: String, val developerMode: Boolean)
