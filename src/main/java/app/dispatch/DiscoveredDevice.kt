package app.dispatch

/**
 * A Roku that answered the network search: its serial (from the USN "uuid:roku:ecp:<serial>"),
 * its IP address, its place in the answers and the ECP location ("http://<ip>:8060/").
 */
class DiscoveredDevice(val serial: String, val ip: String, val id: Int, val location: String)
