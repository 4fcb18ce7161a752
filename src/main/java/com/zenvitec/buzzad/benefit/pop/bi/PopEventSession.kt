/*
 * Holds a pop session id as a ParcelUuid so it can travel inside Parcelable data such as
 * PopParams. Each instance built without an argument gets a new random UUID.
 */
package com.zenvitec.buzzad.benefit.pop.bi

import android.os.Parcel
import android.os.ParcelUuid
import android.os.Parcelable
import java.util.UUID

data class PopEventSession(
    val popSessionId: ParcelUuid = ParcelUuid(UUID.randomUUID())
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(popSessionId, flags)
    }

    /**
     * Reading assumes writeToParcel stored a non-null id; a null read would throw at the non-null
     * assertion.
     */
    companion object CREATOR : Parcelable.Creator<PopEventSession> {
        override fun createFromParcel(parcel: Parcel): PopEventSession =
            PopEventSession(parcel.readParcelable(ParcelUuid::class.java.classLoader)!!)

        override fun newArray(size: Int): Array<PopEventSession?> = arrayOfNulls(size)
    }
}
