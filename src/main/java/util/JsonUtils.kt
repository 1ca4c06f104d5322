package util

import org.json.JSONObject

/** The string under key, or null when the object or the key is missing or its value is empty. */
fun optString(key: String, obj: JSONObject?): String? =
    obj?.optString(key)?.takeIf { it.isNotEmpty() && obj.has(key) }
