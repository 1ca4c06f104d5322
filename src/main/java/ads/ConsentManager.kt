/*
 * Wraps the UMP consent information fetched once for a context, with a volatile companion INSTANCE
 * field that starts as null.
 */
package ads

import android.content.Context
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform

class ConsentManager(context: Context) {
    val consentInfo: ConsentInformation

    init {
        consentInfo = UserMessagingPlatform.getConsentInformation(context)
    }

    interface ConsentListener

    companion object {
        @Volatile
        @JvmField
        var INSTANCE: ConsentManager? = null
    }
}
