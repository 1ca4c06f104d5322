/*
 * Maps one Gson tag entry: a private status flag shown only by toString, and a nullable URL.
 */
package ads

import com.google.gson.annotations.SerializedName

data class VastTag(
    @SerializedName("app_vast_ads_s_status")
    private val status: Boolean,
    @SerializedName("app_vast_ads_s")
    val url: String?,
) {
    override fun toString(): String = "VastTag(app_vast_ads_s_status=$status, app_vast_ads_s=$url)"
}
