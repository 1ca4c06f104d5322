/*
 * Holds one plugin entry parsed by Gson from JSON keys such as apk_url and pkg_name, and exposes
 * the snake_case backing fields through camelCase read-only properties. Equality and hashing cover
 * every field, including the mutable isAppInstalled flag, so two entries match only when both the
 * parsed data and that flag agree.
 */
package com.bellatra.models

import com.google.gson.annotations.SerializedName

public class PluginItem(@SerializedName("apk_url")
                        private val apk_url: String?,
                        @SerializedName("name")
                        public val name: String?,
                        @SerializedName("pkg_name")
                        private val pkg_name: String?,
                        @SerializedName("playstore_url")
                        private val playstore_url: String?,
                        @SerializedName("status")
                        private val status: Boolean?,
                        @SerializedName("version")
                        public val version: Int?) {
    /**
     * These getters add no logic, so a key missing from the JSON reads back as null.
     */
    public val apkUrl: String?
        get() = apk_url

    public val pkgName: String?
        get() = pkg_name

    public val playstoreUrl: String?
        get() = playstore_url

    @SerializedName("icon")
    public final val icon: String? = null

    /**
     * It has no SerializedName and is included in equals and hashCode, so changing it while the
     * item sits in a HashSet or is used as a map key can make the item impossible to find.
     */
    public var isAppInstalled: Boolean = false

    public override fun toString(): String  = """PluginItem(apk_url=$apk_url, name=$name, pkg_name=$pkg_name, playstore_url=$playstore_url, status=$status, version=$version, icon=$icon, isAppInstalled=$isAppInstalled)"""

    public override fun equals(other: Any?): Boolean  {
        if(this === other) return true
        if(other !is PluginItem) return false

        if(apk_url != other.apk_url) return false
        if(name != other.name) return false
        if(pkg_name != other.pkg_name) return false
        if(playstore_url != other.playstore_url) return false
        if(status != other.status) return false
        if(version != other.version) return false
        if(icon != other.icon) return false
        if(isAppInstalled != other.isAppInstalled) return false

        return true
    }

    /**
     * Each step multiplies by 31 and adds the next field's hash, with null counting as 0. An item
     * whose fields are all null hashes to 0, or to 1 if isAppInstalled is true.
     */
    public override fun hashCode(): Int  {
        var result: Int = apk_url?.hashCode() ?: 0
        result = result * 31 + (name?.hashCode() ?: 0)
        result = result * 31 + (pkg_name?.hashCode() ?: 0)
        result = result * 31 + (playstore_url?.hashCode() ?: 0)
        result = result * 31 + (status?.hashCode() ?: 0)
        result = result * 31 + (version?.hashCode() ?: 0)
        result = result * 31 + (icon?.hashCode() ?: 0)
        result = result * 31 + (if (isAppInstalled) 1 else 0)
        return result
    }
}
