/*
 * Describes how much of a video must be watched, as a rule type plus a number, and converts that
 * rule into seconds for a given duration. It is written to a parcel as the type's name followed by
 * the value.
 */
package com.zenvitec.buzzvideo.model

import android.os.Parcel
import android.os.Parcelable

data class MinimumTime(
    val type: Type,
    val value: Int,
) : Parcelable {
    enum class Type {
        PlayEnd, PlayStart, Percentage, Time, Unknown
    }

    /**
     * Takes a duration in milliseconds and returns -1 when it is zero or negative. Otherwise it
     * returns whole seconds, capped at the duration and raised to at least 1. For example,
     * Percentage 50 with 90500 ms gives 90 s, then 45.
     */
    fun makeMinimumTimeInSecond(duration: Long): Long {
        if (duration <= 0) return -1

        val durationInSecond = duration.let { if (it < 0) 0L else it / 1000 } // to second
        val seconds = when (type) {
            Type.PlayEnd -> durationInSecond
            Type.PlayStart -> 1L
            Type.Percentage -> value * durationInSecond / 100
            Type.Time -> value.toLong()
            Type.Unknown -> durationInSecond
        }.let { if (it <= durationInSecond) it else durationInSecond }

        return if (seconds > 0) seconds else 1
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(type.name)
            writeInt(value)
        }
    }

    companion object CREATOR : Parcelable.Creator<MinimumTime> {
        override fun createFromParcel(parcel: Parcel): MinimumTime {
            return with(parcel) {
                MinimumTime(
                    Type.valueOf(readString()!!),
                    readInt()
                )
            }
        }

        override fun newArray(size: Int): Array<MinimumTime?> {
            return arrayOfNulls(size)
        }
    }
}
