/*
 * Carries a campaign screen's outcome as a Parcelable stored under NAME; writeToParcel and Creator
 * must handle the same three fields in the same order.
 */
package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.os.Parcel
import android.os.Parcelable
import com.zenrovel.sdk.cashbutton.core.entity.base.OfferWallJourneyType

// Result of an offerwall campaign screen:
internal data class OfferWallActionParcel(
    val journeyType: OfferWallJourneyType = OfferWallJourneyType.NONE,
    val forceRefresh: Boolean = false,
    // Position of the campaign in the list it was opened from.
    val currentPosition: Int = 0
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The enum travels by name: valueOf throws for a name that is not a constant, and !!
        // throws on a null string.
        parcel.writeString(journeyType.name)
        // The boolean is stored as 1 or 0 and read back as true only for 1.
        parcel.writeInt(if (forceRefresh) 1 else 0)
        parcel.writeInt(currentPosition)
    }

    class Creator : Parcelable.Creator<OfferWallActionParcel> {
        override fun createFromParcel(parcel: Parcel): OfferWallActionParcel =
            OfferWallActionParcel(OfferWallJourneyType.valueOf(parcel.readString()!!), parcel.readInt() == 1, parcel.readInt())

        override fun newArray(size: Int): Array<OfferWallActionParcel?> = arrayOfNulls(size)
    }

    companion object {
        const val NAME = "parcel:offerwall-action-result"

        @JvmField
        val CREATOR: Parcelable.Creator<OfferWallActionParcel> = Creator()
    }
}
