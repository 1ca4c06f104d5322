/*
 * Each entry pairs a display name with its two-letter language code.
 */
package languages

/** The languages offered on the intro and in Settings. */
enum class Language(val languageName: String, val languageCode: String) {
    ENGLISH("English", "en"),
    SPANISH("Español", "es")
}
