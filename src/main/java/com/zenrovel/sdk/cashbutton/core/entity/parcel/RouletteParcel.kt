/*
 * Wraps a single roulette ID so it can be passed between components as a Parcelable.
 */
package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.os.Parcel
import android.os.Parcelable

data class RouletteParcel(
    val rouletteID: String,
) : Parcelable {

    companion object {
        const val NAME = "parcel:roulette-view"

        @JvmField
        val CREATOR: Parcelable.Creator<RouletteParcel> = Creator()
    }

    class Creator : Parcelable.Creator<RouletteParcel> {
        override fun createFromParcel(parcel: Parcel): RouletteParcel {
            // The ID is read back with !!, so a null string in the parcel throws a
            // NullPointerException here.
            return RouletteParcel(
                rouletteID = parcel.readString()!!
            )
        }

        /**
         * Returns an array of the requested size filled with nulls, which the caller fills in.
         */
        override fun newArray(size: Int): Array<RouletteParcel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(rouletteID)
    }
}
