/*
 * Bundles a bottom tab choice, an advertise ID and an attendance-box click flag into a Parcelable,
 * with factory helpers for a plain tab or for the OFFERWALL tab. The enum travels as its name
 * string and the flag as an int. CREATOR reads them back in the same order they are written.
 */
package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.os.Parcel
import android.os.Parcelable
import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType

data class MainParcel(
    val bottomTabMenuType: BottomTabMenuType = BottomTabMenuType.NONE,
    val advertiseID: String = "",
    val isClickMainAttendanceBox: Boolean = false
) : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(this.bottomTabMenuType.name)
        parcel.writeString(this.advertiseID)
        // The flag is stored as 1 or 0, and the reader treats any nonzero int as true.
        parcel.writeInt(if (this.isClickMainAttendanceBox) 1 else 0)
    }

    companion object {
        const val NAME = "parcel:bottom-tab-type"

        @JvmField
        val CREATOR: Parcelable.Creator<MainParcel> = object : Parcelable.Creator<MainParcel> {
            // valueOf throws IllegalArgumentException if the stored name matches no
            // BottomTabMenuType constant.
            override fun createFromParcel(source: Parcel): MainParcel = MainParcel(
                BottomTabMenuType.valueOf(source.readString()!!),
                source.readString()!!,
                source.readInt() != 0
            )
            override fun newArray(size: Int): Array<MainParcel?> = arrayOfNulls(size)
        }

        fun createWithTab(tab: BottomTabMenuType): MainParcel = MainParcel(bottomTabMenuType = tab)

        fun createWithOfferwall(advertiseID: String, isClickMainAttendanceBox: Boolean = false): MainParcel {
            return MainParcel(
                bottomTabMenuType = BottomTabMenuType.OFFERWALL,
                advertiseID = advertiseID,
                isClickMainAttendanceBox = isClickMainAttendanceBox
            )
        }
    }
}
