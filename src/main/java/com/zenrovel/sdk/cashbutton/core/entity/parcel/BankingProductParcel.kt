/*
 * Carries one banking product's name, won and cash amounts, icon URL and icon background resource
 * between Android components as a Parcelable. A Parcel is read back by position, so writeToParcel
 * and Creator.createFromParcel must handle the five fields in exactly the same order.
 */
package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.os.Parcel
import android.os.Parcelable

data class BankingProductParcel(
    val name: String = "",
    var won: Int = 0,
    var cash: Int = 0,
    var iconUrl: String = "",
    var iconBgResId: Int = 0
) : Parcelable {
    companion object {
        const val NAME = "parcel:banking-list"

        @JvmField
        val CREATOR: Parcelable.Creator<BankingProductParcel> = Creator()
    }

    class Creator : Parcelable.Creator<BankingProductParcel> {
        override fun createFromParcel(parcel: Parcel): BankingProductParcel {
            return BankingProductParcel(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<BankingProductParcel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(name)
        writeInt(won)
        writeInt(cash)
        writeString(iconUrl)
        writeInt(iconBgResId)
    }
}
