/*
 * Keeps the last native ad in a process-wide field, and NativeAdUtils reads it and the app config
 * on demand. NativeAdListener overrides nothing, so every AdListener callback keeps its default.
 */
package app.data

import com.bellatra.models.ModelOfConfig
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.nativead.NativeAd

/** The native ad last loaded (Settings shows it in its ad row), kept for the next visit. */
object NativeAdHolder {
    @JvmField
    var nativeAd: NativeAd? = null

    interface Callback {
        fun onNativeAdLoaded(nativeAd: NativeAd?)
    }
}

/** Settings' view of the native ad: the cached ad and the config it is requested by. */
object NativeAdUtils {
    val nativeAd: NativeAd? get() = NativeAdHolder.nativeAd

    fun currentConfig(): ModelOfConfig? = AppData.getInstance().config
}

/** The native ad request's listener. */
class NativeAdListener : AdListener()
