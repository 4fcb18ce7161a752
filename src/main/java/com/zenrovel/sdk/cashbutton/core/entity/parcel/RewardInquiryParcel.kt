/*
 * Passes an inquiry's campaign, plus the optional earlier-inquiry fields, through a Parcel, with
 * writeToParcel and Creator sharing one field order.
 */
package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.os.Parcel
import android.os.Parcelable

// The campaign a missing-reward inquiry is about; contactID and state are set when an earlier inquiry is continued.
internal data class RewardInquiryParcel(
    val advertiseID: String,
    val title: String,
    val contactID: String? = null,
    val state: Int? = null
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(advertiseID)
        parcel.writeString(title)
        parcel.writeString(contactID)
        // writeValue keeps a null state distinct from 0, so a new inquiry reads back as null
        // rather than 0.
        parcel.writeValue(state)
    }

    class Creator : Parcelable.Creator<RewardInquiryParcel> {
        /**
         * A null string read back for advertiseID or title becomes empty, while contactID keeps
         * its null.
         */
        override fun createFromParcel(parcel: Parcel): RewardInquiryParcel = RewardInquiryParcel(
            parcel.readString() ?: "",
            parcel.readString() ?: "",
            parcel.readString(),
            parcel.readValue(Int::class.java.classLoader) as Int?
        )

        override fun newArray(size: Int): Array<RewardInquiryParcel?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<RewardInquiryParcel> = Creator()
    }
}
