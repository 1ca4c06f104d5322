/*
 * When the subscription message arrives while adManager reports busy, removes banner AdViews from
 * both ad containers of the owning NetworkFragment. It then stops and clears adController and
 * hides the VAST view.
 */
package app.settings2

import android.view.View
import io.reactivex.rxjava3.functions.Consumer

class VastAdSubscriptionHandler(
    private val owner: NetworkFragment
) : Consumer<Any> {

    override fun accept(data: Any) {
        if (data == "IN_APP_SUBSCRIPTION" && owner.adManager.isBusy) {
            with(owner) {
                AdsFragment.removeAdView(binding.adContainerView1.root)
                AdsFragment.removeAdView(binding.adContainerView2.root)

                adController?.stop()
                adController = null
                binding.vastAd1.root.visibility = View.GONE
            }
        }
    }
}
