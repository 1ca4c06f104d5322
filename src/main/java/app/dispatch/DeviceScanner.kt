/*
 * Discovers devices in two stages. ScanTask runs search on a worker thread and gives the collected
 * list to its Callback on the main thread. Then one DeviceInfoTask per device queries that device
 * and hands a RokuDeviceInfo to its DeviceDiscoveryListener. search sends a single request from
 * one UDP socket and gathers answers until SEARCH_MILLIS pass or a receive times out. searchTarget
 * and installerPort read the tools.roku.host property anew on each call.
 */
package app.dispatch

import android.content.Context
import android.os.AsyncTask
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.HttpURLConnection
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.SocketTimeoutException
import java.net.URL
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

/**
 * Finds Roku devices the way they answer: an SSDP search (M-SEARCH for "roku:ecp" to
 * 239.255.255.250:1900), then the External Control Protocol's device-info query on each answer's
 * location (port 8060). The developer installer of a device is its web server on port 80.
 *
 * The system property tools.roku.host ("host:port") sends the search to that address instead of
 * the multicast group, and the installer is then looked for on the same port.
 */
class DeviceScanner(val context: Context) {
    interface Callback {
        fun onDevicesDiscovered(devices: List<DiscoveredDevice>)
    }

    /** Searches for SEARCH_MILLIS and reports the devices that answered, each once. */
    inner class ScanTask(val callback: Callback) : AsyncTask<Void?, Void?, List<DiscoveredDevice>>() {
        override fun doInBackground(vararg params: Void?): List<DiscoveredDevice> = search()

        override fun onPostExecute(result: List<DiscoveredDevice>) {
            callback.onDevicesDiscovered(result)
        }
    }

    /** Reads one device's info; a device that does not answer is listed by its address. */
    class DeviceInfoTask(val device: DiscoveredDevice, val listener: DeviceDiscoveryListener) : AsyncTask<Void?, Void?, RokuDeviceInfo>() {
        override fun doInBackground(vararg params: Void?): RokuDeviceInfo {
            val address = "http://" + device.ip + installerPort()
            return try {
                val info = queryDeviceInfo(device.location)
                // Empty names are skipped, so the order is user name, friendly name, model name,
                // then the IP; model-name is taken whenever present.
                val name = info["user-device-name"].takeUnless { it.isNullOrEmpty() }
                    ?: info["friendly-device-name"].takeUnless { it.isNullOrEmpty() }
                    ?: info["model-name"] ?: device.ip
                RokuDeviceInfo(name, address, info["developer-enabled"] == "true")
            } catch (e: Exception) {
                e.printStackTrace()
                // Any failure, such as a timeout or bad XML, still gives an entry named by the IP
                // and marked not developer-enabled.
                RokuDeviceInfo(device.ip, address, false)
            }
        }

        override fun onPostExecute(result: RokuDeviceInfo) {
            listener.onDeviceFound(result)
        }
    }

    fun search(): List<DiscoveredDevice> {
        val devices = ArrayList<DiscoveredDevice>()
        val target = searchTarget()
        val request = "M-SEARCH * HTTP/1.1\r\nHost: 239.255.255.250:1900\r\nMan: \"ssdp:discover\"\r\nMX: 2\r\nST: roku:ecp\r\n\r\n"
        try {
            DatagramSocket().use { socket ->
                val bytes = request.toByteArray()
                socket.send(DatagramPacket(bytes, bytes.size, target))
                val end = System.currentTimeMillis() + SEARCH_MILLIS
                val buffer = ByteArray(2048)
                while (System.currentTimeMillis() < end) {
                    // The wait is whatever is left of the window, but never below 1 ms, since a
                    // timeout of 0 would block forever; with 40 ms left it waits 40 ms.
                    socket.soTimeout = maxOf(1L, end - System.currentTimeMillis()).toInt()
                    val packet = DatagramPacket(buffer, buffer.size)
                    try {
                        socket.receive(packet)
                    } catch (e: SocketTimeoutException) {
                        // One silent wait ends the whole search, and the devices found so far are
                        // returned.
                        break
                    }
                    val headers = String(packet.data, 0, packet.length).split("\r\n")
                        .filter { it.contains(':') }
                        .associate { it.substringBefore(':').trim().lowercase() to it.substringAfter(':').trim() }
                    val location = headers["location"] ?: continue
                    val usn = headers["usn"] ?: ""
                    // An answer is kept when either its ST or its USN names roku:ecp.
                    if (!headers["st"].orEmpty().contains("roku:ecp") && !usn.contains("roku:ecp")) continue
                    // A USN of "uuid:roku:ecp:X1" gives serial "X1"; without the marker the serial
                    // is empty.
                    val serial = usn.substringAfter("roku:ecp:", "")
                    // A device answering twice with the same location is listed once.
                    if (devices.none { it.location == location }) {
                        // An unparsable location throws here and ends the search through the outer
                        // catch, keeping the devices found earlier.
                        devices.add(DiscoveredDevice(serial, URL(location).host, devices.size, location))
                    }
                    // A search sent to one address (tools.roku.host) has its one answer.
                    if (!target.address.isMulticastAddress) break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return devices
    }

    companion object {
        const val SEARCH_MILLIS = 3000L

        fun searchTarget(): InetSocketAddress {
            val host = System.getProperty("tools.roku.host")
            return if (host.isNullOrEmpty()) {
                InetSocketAddress(InetAddress.getByName("239.255.255.250"), 1900)
            } else {
                // Splits at the last colon, so "h:1900" gives host "h" and port 1900, and an IPv6
                // literal keeps its inner colons. A value without a numeric port throws
                // NumberFormatException.
                InetSocketAddress(host.substringBeforeLast(':'), host.substringAfterLast(':').toInt())
            }
        }

        /** ":<port>" when tools.roku.host names one, else nothing (port 80). */
        fun installerPort(): String {
            val host = System.getProperty("tools.roku.host")
            return if (host.isNullOrEmpty()) "" else ":" + host.substringAfterLast(':')
        }

        /** The flat fields of ECP's /query/device-info answer, by tag name. */
        fun queryDeviceInfo(location: String): Map<String, String> {
            val connection = URL(URL(location), "/query/device-info").openConnection() as HttpURLConnection
            connection.connectTimeout = 3000
            connection.readTimeout = 3000
            try {
                val parser = XmlPullParserFactory.newInstance().newPullParser()
                parser.setInput(connection.inputStream, "UTF-8")
                val fields = HashMap<String, String>()
                var tag = ""
                while (parser.next() != XmlPullParser.END_DOCUMENT) {
                    when (parser.eventType) {
                        XmlPullParser.START_TAG -> tag = parser.name
                        // Text is kept only while a start tag is open. Whitespace after an end tag
                        // is ignored, and a repeated tag keeps its last text.
                        XmlPullParser.TEXT -> if (tag.isNotEmpty()) fields[tag] = parser.text.trim()
                        XmlPullParser.END_TAG -> tag = ""
                    }
                }
                return fields
            } finally {
                connection.disconnect()
            }
        }
    }
}
