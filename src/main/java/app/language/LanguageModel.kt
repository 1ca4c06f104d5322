/*
 * Makes a language name and code Parcelable, writing them as two strings and reading them back in
 * the same order.
 */
package app.language

import android.os.Parcel
import android.os.Parcelable

data class LanguageModel(
    @JvmField
    var languageName: String? = null,
    @JvmField
    var languageCode: String? = null
) : Parcelable {

    /**
     * The name must be written before the code, because createFromParcel reads them back in that
     * order; swapping one side swaps the fields.
     */
    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(languageName)
        parcel.writeString(languageCode)
    }

    override fun describeContents(): Int {
        return 0
    }

    class LanguageModelCreator : Parcelable.Creator<LanguageModel> {
        override fun createFromParcel(parcel: Parcel): LanguageModel {
            return LanguageModel(parcel.readString(), parcel.readString())
        }

        override fun newArray(i: Int): Array<LanguageModel?> {
            return arrayOfNulls(i)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LanguageModel> = LanguageModelCreator()
    }
}
