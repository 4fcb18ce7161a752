/*
 * Holds what one video play needs: its watch rule, beacon, postback and session strings, and an
 * overlay flag. It writes them to a parcel in a fixed order.
 */
package com.zenvitec.buzzvideo.model

import android.os.Parcel
import android.os.Parcelable

data class VideoItem(
    val minimumTime: MinimumTime,
    val finalLandingBeacon: String,
    val postbackUrl: String,
    val sessionId: String,
    val showLandingPageOnOverlay: Boolean,
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The MinimumTime fields are written first, so createFromParcel must read them back first
        // through MinimumTime.CREATOR, before the three strings.
        minimumTime.writeToParcel(parcel, flags)
        with(parcel) {
            writeString(finalLandingBeacon)
            writeString(postbackUrl)
            writeString(sessionId)
            // The flag is stored as an int, 1 for true and 0 for false; reading treats any nonzero
            // value as true.
            writeInt(if (showLandingPageOnOverlay) 1 else 0)
        }
    }

    companion object CREATOR : Parcelable.Creator<VideoItem> {
        override fun createFromParcel(parcel: Parcel): VideoItem {
            return with(parcel) {
                VideoItem(
                    MinimumTime.CREATOR.createFromParcel(this),
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readInt() != 0
                )
            }
        }

        override fun newArray(size: Int): Array<VideoItem?> {
            return arrayOfNulls(size)
        }
    }
}
