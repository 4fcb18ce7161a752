/*
 * Wraps one terms ID as a Parcelable. writeToParcel writes the string, and
 * Creator.createFromParcel reads it back with !!, so a rebuilt ID is never null.
 */
package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.os.Parcel
import android.os.Parcelable

data class TermsParcel(
    val id: String
) : Parcelable {

    companion object {
        const val NAME = "parcel:terms"

        @JvmField
        val CREATOR: Parcelable.Creator<TermsParcel> = Creator()
    }

    class Creator : Parcelable.Creator<TermsParcel> {
        override fun createFromParcel(parcel: Parcel): TermsParcel {
            return TermsParcel(
                id = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<TermsParcel?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns 0 because the parcel holds only a string and no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
    }
}
