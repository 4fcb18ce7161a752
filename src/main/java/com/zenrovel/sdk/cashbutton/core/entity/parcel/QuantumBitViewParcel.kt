/*
 * Moves a click ID, a landing URL, a destination URL and a package name as one Parcelable.
 * writeToParcel writes the four strings in declaration order and Creator.createFromParcel reads
 * them back in that same order. Since all four are strings, swapping two on one side would raise
 * no error but would put values into the wrong fields.
 */
package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.os.Parcel
import android.os.Parcelable

data class QuantumBitViewParcel(
    val clickID: String,
    val landingUrl: String,
    val destUrl: String,
    val packageName: String
) : Parcelable {
    companion object {
        const val NAME = "parcel:quantum-bit-view"

        @JvmField
        val CREATOR: Parcelable.Creator<QuantumBitViewParcel> = Creator()
    }

    class Creator : Parcelable.Creator<QuantumBitViewParcel> {
        override fun createFromParcel(parcel: Parcel): QuantumBitViewParcel {
            return QuantumBitViewParcel(
                clickID = parcel.readString()!!,
                landingUrl = parcel.readString()!!,
                destUrl = parcel.readString()!!,
                packageName = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<QuantumBitViewParcel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(clickID)
        parcel.writeString(landingUrl)
        parcel.writeString(destUrl)
        parcel.writeString(packageName)
    }
}
