/*
 * Passes a news ID, a reward cash amount and a scroll offset through an Android Parcel, with both
 * ints defaulting to 0. Fields are written and read in the order string, int, int.
 */
package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.os.Parcel
import android.os.Parcelable

data class NewsPickViewParcel(
    val newsID: String,
    val rewardCash: Int = 0,
    val scrollOffeset: Int = 0
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(newsID)
        parcel.writeInt(rewardCash)
        parcel.writeInt(scrollOffeset)
    }

    companion object {
        const val NAME = "parcel:news-pick-view"

        @JvmField
        val CREATOR: Parcelable.Creator<NewsPickViewParcel> = object : Parcelable.Creator<NewsPickViewParcel> {
            override fun createFromParcel(`in`: Parcel): NewsPickViewParcel {
                // The two readInt calls map by position to rewardCash and then scrollOffeset, so
                // changing the write order would silently swap the values.
                return NewsPickViewParcel(`in`.readString()!!, `in`.readInt(), `in`.readInt())
            }

            override fun newArray(size: Int): Array<NewsPickViewParcel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
