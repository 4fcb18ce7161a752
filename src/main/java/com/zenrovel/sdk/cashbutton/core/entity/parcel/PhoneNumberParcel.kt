/*
 * Carries a phone number and a verification ID between Android components as a Parcelable.
 * writeToParcel writes the two strings and Creator.createFromParcel reads them back in the same
 * order, so both sides must list the fields in matching order.
 */
package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.os.Parcel
import android.os.Parcelable

data class PhoneNumberParcel(
    val phoneNumber: String,
    val verificationID: String,
) : Parcelable {

    companion object {
        const val NAME = "parcel:profile-phone-number-auth"

        @JvmField
        val CREATOR: Parcelable.Creator<PhoneNumberParcel> = Creator()
    }

    class Creator : Parcelable.Creator<PhoneNumberParcel> {
        override fun createFromParcel(parcel: Parcel): PhoneNumberParcel {
            // Each readString is forced non-null with !!, so a parcel holding a null string fails
            // here with a NullPointerException.
            return PhoneNumberParcel(
                phoneNumber = parcel.readString()!!,
                verificationID = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<PhoneNumberParcel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(phoneNumber)
        parcel.writeString(verificationID)
    }
}
