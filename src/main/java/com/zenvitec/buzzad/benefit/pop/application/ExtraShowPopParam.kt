/*
 * Carries the purpose screen and unit id as a Parcelable. Both are written as strings, enum first,
 * and read back in that same order.
 */
package com.zenvitec.buzzad.benefit.pop.application

import android.os.Parcel
import android.os.Parcelable

data class ExtraShowPopParam(
    val purposeScreen: PurposeScreen,
    val purposeUnitId: String,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        // Stores the constant's name rather than its ordinal, and createFromParcel maps it back
        // with valueOf.
        out.writeString(purposeScreen.name)
        out.writeString(purposeUnitId)
    }

    enum class PurposeScreen {
        LOCKSCREEN,
    }

    companion object CREATOR : Parcelable.Creator<ExtraShowPopParam> {
        override fun createFromParcel(parcel: Parcel): ExtraShowPopParam {
            return ExtraShowPopParam(
                purposeScreen = PurposeScreen.valueOf(parcel.readString()!!),
                purposeUnitId = parcel.readString()!!,
            )
        }

        override fun newArray(size: Int): Array<ExtraShowPopParam?> {
            return arrayOfNulls(size)
        }
    }
}
