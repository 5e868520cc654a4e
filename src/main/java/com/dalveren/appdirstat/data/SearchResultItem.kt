/*
 * Carries a search result between Android components by implementing Parcelable by hand: a stack
 * of strings, a display name and a flag. writeToParcel and the nested creator must handle the
 * fields in the same order: stack, then name, then the flag as an int. If one side changes order
 * or adds a field, the other reads the wrong values.
 */
package com.dalveren.appdirstat.data

import android.os.Parcel
import android.os.Parcelable
import java.util.ArrayDeque

class SearchResultItem(
    val stack: ArrayDeque<String>,
    val displayName: String,
    val flag: Boolean
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<SearchResultItem> =
            SearchResultItemCreator()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The deque is written as a Serializable, so its elements must stay Serializable for the
        // read in createFromParcel to succeed.
        parcel.writeSerializable(stack)
        parcel.writeString(displayName)
        parcel.writeInt(if (flag) 1 else 0)
    }

    private class SearchResultItemCreator : Parcelable.Creator<SearchResultItem> {
        override fun createFromParcel(parcel: Parcel): SearchResultItem {
            val stack = parcel.readSerializable() as ArrayDeque<String>
            val displayName = parcel.readString()!!
            // Any nonzero int reads back as true, matching the 1 or 0 written for the flag.
            val flag = parcel.readInt() != 0
            return SearchResultItem(stack, displayName, flag)
        }

        override fun newArray(size: Int): Array<SearchResultItem?> {
            return arrayOfNulls(size)
        }
    }
}
