package app.settings2

import io.reactivex.rxjava3.functions.Consumer
import com.bellatra.models.MenuButton

/**
 * Refreshes the settings menu when a subscription message arrives on the bus after the user has
 * become premium.
 */
class SettingsListRefresher(
    private val fragment: SettingsFragment,
    private val buttons: ArrayList<MenuButton>
) : Consumer<Any> {
    override fun accept(data: Any) {
        // Check if the data is for a premium purchase
        if (data != "IN_APP_SUBSCRIPTION" || !fragment.adManager.isPremium) {
            return
        }

        // Get the adapter from the fragment, if it has been created yet
        if (!fragment.isSettingAdapterInitialized) return
        val adapter = fragment.settingAdapter

        val currentList = adapter.currentList
        // Resubmits only when an item with id 1000 is already shown; otherwise the list is left as
        // it is.
        val index =
            currentList.indexOfFirst { it.id == 1000 }

        // If the item is already in the list, update the adapter
        if (index != -1) {
            // Submits the same list instance that SettingsFragment also gave to
            // NativeAdLoadedListener.
            adapter.submitList(buttons)
        }
    }
}
