/*
 * Parcelable carrier for one exchange product: id, title, exchange and use amounts, image URL and
 * icon background resource. Fields are written and read back in one fixed order, so adding or
 * moving a field means changing writeToParcel and createFromParcel together.
 */
package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.os.Parcel
import android.os.Parcelable

data class ExchangeProductParcel(
    val id: String = "",
    val title: String = "",
    var exchangeAmount: Int = 0,
    var useAmount: Int = 0,
    var imageUrl: String = "",
    var iconBgResId: Int = 0
) : Parcelable {
    companion object {
        const val NAME = "parcel:exchange-list"

        @JvmField
        val CREATOR: Parcelable.Creator<ExchangeProductParcel> = Creator()
    }

    class Creator : Parcelable.Creator<ExchangeProductParcel> {
        override fun createFromParcel(parcel: Parcel): ExchangeProductParcel {
            // Reads follow the constructor order: two strings, two ints, a string, then an int.
            // Swapping two reads of the same type would silently mix up values, such as
            // exchangeAmount and useAmount, rather than fail.
            return ExchangeProductParcel(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<ExchangeProductParcel?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = with(parcel) {
        writeString(id)
        writeString(title)
        writeInt(exchangeAmount)
        writeInt(useAmount)
        writeString(imageUrl)
        writeInt(iconBgResId)
    }
}
