package app.settings2

import rx.Consumer2

class NetworkSpeedConsumer<T>(val owner: HomeFragment) : Consumer2 {
    override fun accept(o: Any?) {
        // Any Number is accepted, and fractions are truncated, so 12.9 shows "12 Mbps". A null or
        // non-number value throws.
        val speed = (o as Number).toInt()
        owner.binding.speedText.text = "$speed Mbps"
    }

}
