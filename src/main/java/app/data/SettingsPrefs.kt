/*
 * Wraps one SharedPreferences file whose entries are named by integer keys turned into strings.
 * Reads go through pref, and every write goes through put, which applies the change on each call.
 */
package app.data

import android.content.SharedPreferences
import com.bellatra.models.ModelOfConfig
import com.google.gson.Gson

/**
 * The app's one preference store, prefs file "BellaTra_Pref", under integer keys: 1 time zone,
 * 2 time format, 3 auto boot, 4 cached config JSON, 8 device type, 9 screen-saver sound,
 * 10 screen saver on, 11 screen-saver minutes, 12 code history, 13 privacy policy agreed,
 * 14 user consent. MyApplication sets pref and editor at process start.
 */
object SettingsPrefs {
    const val TAG = "SettingsPrefs"
    const val PREFS_NAME = "BellaTra_Pref"

    /**
     * Any read before MyApplication assigns pref throws UninitializedPropertyAccessException.
     */
    @JvmStatic
    lateinit var pref: SharedPreferences

    @JvmStatic
    lateinit var editor: SharedPreferences.Editor

    enum class SharedPreferenceString(val key: Int) { DEVICE_TYPE(8) }

    enum class SharedPreferenceBoolean(val key: Int) { TERMS_AND_CONDITIONS(14) }

    /**
     * The key is stored as its decimal text, so key 11 is the entry "11".
     */
    @JvmStatic
    fun getString(key: Int, defaultValue: String?): String? = pref.getString(key.toString(), defaultValue)

    @JvmStatic
    fun readString(key: SharedPreferenceString, defaultValue: String): String =
        getString(key.key, defaultValue) ?: defaultValue

    @JvmStatic
    fun getBoolean(key: Int, defaultValue: Boolean): Boolean = pref.getBoolean(key.toString(), defaultValue)

    @JvmStatic
    fun getBoolean(key: SharedPreferenceBoolean, defaultValue: Boolean): Boolean = getBoolean(key.key, defaultValue)

    /** Stores a String, Boolean, Int or Long under the key; null removes it. */
    @JvmStatic
    fun put(key: Int, value: Any?) {
        // Int and Long values go into differently typed entries, and SharedPreferences throws
        // ClassCastException when one is read with the other getter. getScreenSaverTime reads key
        // 11 with getLong, so it must be written as put(11, 5L), not put(11, 5).
        val name = key.toString()
        when (value) {
            null -> editor.remove(name)
            is Boolean -> editor.putBoolean(name, value)
            is Int -> editor.putInt(name, value)
            is Long -> editor.putLong(name, value)
            else -> editor.putString(name, value.toString())
        }
        // apply writes to disk in the background, while reads see the new value at once.
        editor.apply()
    }

    /** Minutes of inactivity before the screen saver starts (key 11, 5 when unset). */
    /** The sideload codes downloaded so far, oldest first (key 12). */
    @JvmStatic
    fun getCodeHistory(): MutableList<String> = pref.getString("12", null)?.let { Gson().fromJson(it, Array<String>::class.java).toMutableList() } ?: ArrayList()

    /**
     * Any key may be given, but getCodeHistory reads only key 12, so the history survives a round
     * trip only when key is 12.
     */
    @JvmStatic
    fun saveCodeHistory(key: Int, codes: Collection<String>) = put(key, Gson().toJson(codes))

    @JvmStatic
    fun getScreenSaverTime(): Long = pref.getLong("11", 5L)

    /** The config cached under key 4, or null when none was saved. */
    @JvmStatic
    fun loadConfigModel(): ModelOfConfig? =
        getString(4, null)?.takeIf { it.isNotEmpty() }?.let { Gson().fromJson(it, ModelOfConfig::class.java) }
}
