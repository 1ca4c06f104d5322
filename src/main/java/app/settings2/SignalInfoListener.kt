/*
 * Serves a HomeFragment in two roles: it passes each location update to the fragment's adManager,
 * and as an Observable source it emits the current Wi-Fi link speed once, then completes.
 */
package app.settings2

import android.content.Context
import android.location.Location
import android.net.wifi.WifiManager
import app.data.LocationHelper
import io.reactivex.rxjava3.core.ObservableEmitter
import io.reactivex.rxjava3.core.ObservableOnSubscribe

class SignalInfoListener(private val owner: HomeFragment) : LocationHelper.LocationCallback, ObservableOnSubscribe<Int> {

    override fun onLocationChanged(location: Location?) {
        owner.adManager.setLocation(location)
    }

    override fun subscribe(emitter: ObservableEmitter<Int>) {

        (owner.activity)?.let {

            val wifiManager = it.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager

            val wifiInfo = wifiManager.connectionInfo
            val linkSpeed = wifiInfo.linkSpeed

            emitter.onNext(linkSpeed)
        }

        // Completes even when the fragment has no activity, so subscribers then receive no value
        // at all.
        emitter.onComplete()
    }
}
