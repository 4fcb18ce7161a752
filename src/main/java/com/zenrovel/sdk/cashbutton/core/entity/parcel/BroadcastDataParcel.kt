/*
 * Parcelable holder for a broadcast's data type, landing type and landing detail. The two enums
 * travel as their constant names and are rebuilt with valueOf. writeToParcel and createFromParcel
 * keep the same field order.
 */
package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.os.Parcel
import android.os.Parcelable
import com.zenrovel.sdk.cashbutton.core.entity.base.AppBroadcastDataType
import com.zenrovel.sdk.cashbutton.core.entity.base.AppLandingType

data class BroadcastDataParcel(
    val broadcastDataType: AppBroadcastDataType = AppBroadcastDataType.NONE,
    val landingType: AppLandingType = AppLandingType.NONE,
    val landingDetail: String = ""
) : Parcelable {
    companion object {
        const val NAME = "parcel:broadcast"

        @JvmField
        val CREATOR: Parcelable.Creator<BroadcastDataParcel> = Creator()
    }

    class Creator : Parcelable.Creator<BroadcastDataParcel> {
        override fun createFromParcel(parcel: Parcel): BroadcastDataParcel {
            // valueOf throws IllegalArgumentException if a written name matches no constant of the
            // enum. One example is when an entry is renamed between writing and reading.
            return BroadcastDataParcel(AppBroadcastDataType.valueOf(parcel.readString()!!), AppLandingType.valueOf(parcel.readString()!!), parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<BroadcastDataParcel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(broadcastDataType.name)
        writeString(landingType.name)
        writeString(landingDetail)
    }
}
