package app.login.model

import android.os.Parcel
import android.os.Parcelable

/**
 * A pair of strings (a name and its code) that can be passed in a Bundle.
 */
data class StringPair(val first: String, val second: String) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(first)
        dest.writeString(second)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StringPair> = object : Parcelable.Creator<StringPair> {
            override fun createFromParcel(source: Parcel): StringPair =
                StringPair(source.readString() ?: "", source.readString() ?: "")

            override fun newArray(size: Int): Array<StringPair?> = arrayOfNulls(size)
        }
    }
}
