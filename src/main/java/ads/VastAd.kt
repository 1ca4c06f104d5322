/*
 * Holds the Gson-mapped VAST settings: request limit, frequency-cap window in minutes, reload
 * value and tag list. toString uses the JSON key names.
 */
package ads

import com.google.gson.annotations.SerializedName

data class VastAd(
    @SerializedName("ad_limit")
    val adLimit: Int,
    @SerializedName("frequency_cap")
    val frequencyCap: Int,
    @SerializedName("reload")
    val reload: Long,
    @SerializedName("tag")
    val tagList: List<VastTag>,
) {
    override fun toString(): String =
        "VastAd(ad_limit=$adLimit, frequency_cap=$frequencyCap, reload=$reload, tagList=$tagList)"
}
