/*
 * Puts a non-null response's IP into the home fragment's public IP field; a null response changes
 * nothing.
 */
package app.settings2

import com.bellatra.models.PublicIpResponse

class PublicIpCallback(private val fragment: HomeFragment) : (PublicIpResponse?) -> Unit {
    override fun invoke(response: PublicIpResponse?) {
        response?.let {
            fragment.binding.txtHomePublicIp.setText(it.ip)

        }
    }


}
