/*
 * Shows each received number, cut to an Int, as the Wi-Fi link speed.
 */
package app.settings2

import io.reactivex.rxjava3.functions.Consumer

class NetworkSpeedConsumer(val owner: HomeFragment) : Consumer<Any> {
    override fun accept(o: Any) {
        val speed = (o as Number).toInt()
        owner.binding.txtWifiLinkSpeed.text = "$speed Mbps"
    }

}
