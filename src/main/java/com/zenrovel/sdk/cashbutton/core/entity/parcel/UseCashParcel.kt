/*
 * Carries a boolean flag and a nullable item ID through an Android Parcel. writeToParcel and
 * createFromParcel must use the same order: the flag as an int first, then the ID string.
 */
package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.os.Parcel
import android.os.Parcelable

internal data class UseCashParcel(
    var fromUseCashMenu: Boolean = false,
    var landingItemID: String? = null,
) : Parcelable {
    // The use-cash menu opens its screens with this: closing one then closes the whole flow.
    constructor(isCloseAffectEntire: Boolean) : this(fromUseCashMenu = isCloseAffectEntire)

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (fromUseCashMenu) 1 else 0)
        parcel.writeString(landingItemID)
    }

    class Creator : Parcelable.Creator<UseCashParcel> {
        /**
         * Any nonzero int reads back as true, and a null ID written by writeString reads back as
         * null.
         */
        override fun createFromParcel(parcel: Parcel): UseCashParcel = UseCashParcel(parcel.readInt() != 0, parcel.readString())
        override fun newArray(size: Int): Array<UseCashParcel?> = arrayOfNulls(size)
    }

    companion object {
        const val NAME = "parcel:UseCashParcel"

        @JvmField
        val CREATOR: Parcelable.Creator<UseCashParcel> = Creator()
    }
}
