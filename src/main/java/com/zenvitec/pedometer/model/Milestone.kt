/*
 * A day's step goal with its reached and paid flags. Gson reads it through the @SerializedName
 * keys, both from server JSON and from the saved list, and Android components pass it as a
 * Parcelable.
 */
package com.zenvitec.pedometer.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/**
 * A daily step goal and its reward: reached once today's steps reach [step], rewarded once its
 * [point]s were paid.
 */
data class Milestone(
    @SerializedName("id") val id: Long,
    @SerializedName("step") val step: Long,
    @SerializedName("point") val point: Int,
    @SerializedName("reached") val reached: Boolean = false,
    @SerializedName("rewarded") val rewarded: Boolean = false
) : Parcelable {

    override fun describeContents(): Int = 0

    /**
     * Writes id, step and point, then the two flags as 1 or 0. createFromParcel must read in this
     * same order.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeLong(id)
            writeLong(step)
            writeInt(point)
            writeInt(if (reached) 1 else 0)
            writeInt(if (rewarded) 1 else 0)
        }
    }

    /**
     * Named CREATOR so that the class exposes the static CREATOR field Android looks up for a
     * Parcelable.
     */
    companion object CREATOR : Parcelable.Creator<Milestone> {
        override fun createFromParcel(parcel: Parcel): Milestone = with(parcel) {
            // Arguments are evaluated left to right, which matches the write order. Any nonzero
            // int reads as true.
            Milestone(readLong(), readLong(), readInt(), readInt() != 0, readInt() != 0)
        }

        override fun newArray(size: Int): Array<Milestone?> = arrayOfNulls(size)
    }
}
