/*
 * Builds a list of LanguageModel from the Language entries at the fixed positions 0 and 1.
 */
package app.language

import languages.Language

class LanguageListFactory {
    companion object {
        @JvmStatic
        fun getLanguages(): ArrayList<LanguageModel> {
            // These are indices into Language.values(), so for entries A, B and C the result holds
            // A and B, in that order.
            val languageArray = arrayListOf(0, 1)
            val languagesList = ArrayList<LanguageModel>()
            // If the enum has fewer entries than indices, an empty list is returned rather than an
            // exception thrown.
            if (Language.values().size >= languageArray.size) {
                for (i in languageArray.indices) {
                    languagesList.add(
                        LanguageModel(
                            Language.values()[languageArray[i]].languageName,
                            Language.values()[languageArray[i]].languageCode
                        )
                    )
                }
            }
            return languagesList
        }
    }
}
