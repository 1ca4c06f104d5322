package app.settings2

import io.reactivex.rxjava3.functions.Consumer

/**
 * Listens for changes in the public IP address and updates the UI accordingly.
 *
 * @param T The type of the data received from the observable stream.
 * @property fragment The `NetworkFragment` instance that this listener is attached to.
 */
class PublicIpUpdateListener<T : Any>(private val fragment: NetworkFragment) : Consumer<T> {
    /**
     * Called whenever a new item is emitted from the observable stream.
     *
     * @param it The item emitted, which in this case is expected to be a string indicating the type of IP update.
     */
    override fun accept(it: T) {
        // Check if the received string indicates a public IP change.
        if (it == "CHANGE_PUBLIC_IP") {
            // Retrieve the latest public IP information from the app data.
            val publicIpObject = fragment.adManager.publicIp

            // If the public IP object is not null, update the UI.
            if (publicIpObject != null) {
                // Update the text of the IP address TextView with the new IP address.
                fragment.binding.tvWifiPublicIp.text = publicIpObject.ip
                // Update the text of the country TextView with the new country.
                fragment.binding.tvWifiCountry.text = publicIpObject.country
            }
        }
    }
}
