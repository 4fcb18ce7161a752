/*
 * Wraps a single notice ID as a Parcelable so it can travel between Android components. NAME
 * provides a key string, and CREATOR rebuilds the object from the one written string.
 */
package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.os.Parcel
import android.os.Parcelable

data class NoticeParcel(
    val noticeID: String
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(noticeID)
    }

    companion object {
        const val NAME = "parcel:notice"

        @JvmField
        val CREATOR: Parcelable.Creator<NoticeParcel> = object : Parcelable.Creator<NoticeParcel> {
            override fun createFromParcel(`in`: Parcel): NoticeParcel {
                // If the string read back is null, !! throws instead of returning an object.
                return NoticeParcel(`in`.readString()!!)
            }

            override fun newArray(size: Int): Array<NoticeParcel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
