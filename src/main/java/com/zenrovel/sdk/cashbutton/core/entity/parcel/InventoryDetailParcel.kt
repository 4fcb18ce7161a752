/*
 * Carries a store ID, a title and an adapter position between Android components as a Parcelable.
 * writeToParcel and CREATOR must keep the same field order: string, string, int.
 */
package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.os.Parcel
import android.os.Parcelable

data class InventoryDetailParcel(
    val storeID: String,
    val title: String,
    val adapterPosition: Int
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(storeID)
        parcel.writeString(title)
        parcel.writeInt(adapterPosition)
    }

    companion object {
        const val NAME = "parcel:inventory-view"

        @JvmField
        val CREATOR: Parcelable.Creator<InventoryDetailParcel> = object : Parcelable.Creator<InventoryDetailParcel> {
            override fun createFromParcel(`in`: Parcel): InventoryDetailParcel {
                // Fields are read in the order they were written. If the parcel holds a null
                // string, !! throws NullPointerException instead of building the object.
                return InventoryDetailParcel(`in`.readString()!!, `in`.readString()!!, `in`.readInt())
            }

            override fun newArray(size: Int): Array<InventoryDetailParcel?> {
                return arrayOfNulls(size)
            }
        }
    }
}
