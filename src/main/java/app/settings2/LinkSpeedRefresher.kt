/*
 * On every tick a new Observable is created, with SignalInfoListener as its source and
 * NetworkSpeedConsumer as its subscriber; the tick value is ignored and the returned Disposable is
 * not kept.
 */
package app.settings2

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.Consumer

/**
 * Shows the Wi-Fi link speed when its timer fires: SignalInfoListener reads it and
 * NetworkSpeedConsumer writes it. Both run at once on the calling (main) thread.
 */
class LinkSpeedRefresher(private val owner: HomeFragment) : Consumer<Long> {
    override fun accept(tick: Long) {
        Observable.create(SignalInfoListener(owner)).subscribe(NetworkSpeedConsumer(owner))
    }
}
