/*
 * Sends a WindowStyleType through a Parcel as its enum constant name, and the Creator rebuilds it
 * with valueOf.
 */
package com.zenrovel.sdk.cashbutton.core.entity.parcel

import android.os.Parcel
import android.os.Parcelable
import com.zenrovel.sdk.cashbutton.core.entity.base.WindowStyleType

internal data class WindowStyleParcel(
    val windowStyle: WindowStyleType = WindowStyleType.NORMAL,
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(windowStyle.name)
    }

    class Creator : Parcelable.Creator<WindowStyleParcel> {
        /**
         * valueOf throws IllegalArgumentException when the stored name matches no WindowStyleType
         * constant. A null string fails at the !! check.
         */
        override fun createFromParcel(parcel: Parcel): WindowStyleParcel = WindowStyleParcel(WindowStyleType.valueOf(parcel.readString()!!))
        override fun newArray(size: Int): Array<WindowStyleParcel?> = arrayOfNulls(size)
    }

    companion object {
        const val NAME = "parcel:window-style"

        @JvmField
        val CREATOR: Parcelable.Creator<WindowStyleParcel> = Creator()
    }

}
