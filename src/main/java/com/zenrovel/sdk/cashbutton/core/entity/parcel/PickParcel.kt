/*
 * Packs one pick item's ID, brand name, title, amount, image URL and absolute flag into a Parcel
 * and rebuilds it. writeToParcel and Creator.createFromParcel walk the six fields in one fixed
 * order, and only that order tells the values apart, so any added or moved field must change both
 * sides alike.
 */
package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.os.Parcel
import android.os.Parcelable

data class PickParcel(
    val pickItemID: String,
    val brandName: String,
    val title: String,
    val amount: Int,
    val imageUrl: String,
    val absolute: Boolean,
) : Parcelable {

    companion object {
        const val NAME = "parcel:pick-item"

        @JvmField
        val CREATOR: Parcelable.Creator<PickParcel> = Creator()
    }

    class Creator : Parcelable.Creator<PickParcel> {
        override fun createFromParcel(parcel: Parcel): PickParcel {
            return PickParcel(
                pickItemID = parcel.readString()!!,
                brandName = parcel.readString()!!,
                title = parcel.readString()!!,
                amount = parcel.readInt(),
                imageUrl = parcel.readString()!!,
                absolute = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<PickParcel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(pickItemID)
        parcel.writeString(brandName)
        parcel.writeString(title)
        parcel.writeInt(amount)
        parcel.writeString(imageUrl)
        // The flag is stored as an Int, 1 for true and 0 for false; on read, any non-zero value
        // gives true.
        parcel.writeInt(if (absolute) 1 else 0)
    }
}
