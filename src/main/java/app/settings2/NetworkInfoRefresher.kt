/*
 * Connects a timer's Long ticks to HomeFragment.updateNetworkInfo; the tick value itself is
 * ignored.
 */
package app.settings2

import io.reactivex.rxjava3.functions.Consumer

/**
 * Refreshes the network block when its timer fires. The tick can arrive on the timer's own thread,
 * so the refresh is moved to the main thread, and it is skipped once the fragment is detached.
 */
class NetworkInfoRefresher(private val owner: HomeFragment) : Consumer<Long> {
    override fun accept(tick: Long) {
        // activity is null once the fragment is detached, and then the tick is dropped without
        // posting anything.
        owner.activity?.runOnUiThread {
            // isAdded is checked again when the posted block runs, because the fragment can detach
            // between posting and running.
            if (owner.isAdded) owner.updateNetworkInfo()
        }
    }
}
