/*
 * Describes where a screen was opened from and travels between components as a Parcelable, for
 * example inside the bundle of a push notification intent. The name joins the type key with an
 * optional postfix. The parcel writes and reads the four fields in the same order.
 */
package com.zenvitec.buzzad.benefit.presentation.navigation

import android.os.Parcel
import android.os.ParcelUuid
import android.os.Parcelable

data class EntryPoint @JvmOverloads constructor(
    val type: Type,
    val unitId: String? = null,
    val sessionId: ParcelUuid? = null,
    val namePostfix: String? = null
) : Parcelable {
    /**
     * With type PUSH and postfix "a" the name is "push_a"; without a postfix it is just "push",
     * because string templates call the enum's overridden toString.
     */
    val name: String
        get() = namePostfix?.let {
            "${type}_$namePostfix"
        } ?: "$type"

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The constant name, not the lowercase key, is written so that CREATOR can rebuild it with
        // valueOf; the write order here must match the read order in CREATOR.
        dest.writeString(type.name)
        dest.writeString(unitId)
        dest.writeParcelable(sessionId, flags)
        dest.writeString(namePostfix)
    }

    enum class Type(
        private val key: String
    ) {
        NATIVE("native"),
        NATIVE_TO_FEED_OVERLAY("native_to_feed_overlay"),
        INTERSTITIAL("interstitial"),
        POP("pop"),
        POP_SERVICE_NOTI("pop_service_noti"),
        IN_APP_POP("in_app_pop"),
        PUSH("push"),
        PUSH_SERVICE_NOTI("push_service_noti"),
        CUSTOM_PUSH("custom_push"),
        CUSTOM_TAB_HOME("custom_tab_home"),
        CUSTOM_ENTRY_POINT("custom_entry_point");

        override fun toString(): String {
            return key
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EntryPoint> = object : Parcelable.Creator<EntryPoint> {
            override fun createFromParcel(`in`: Parcel): EntryPoint {
                return EntryPoint(
                    type = Type.valueOf(`in`.readString()!!),
                    unitId = `in`.readString(),
                    sessionId = `in`.readParcelable(EntryPoint::class.java.classLoader),
                    namePostfix = `in`.readString(),
                )
            }

            override fun newArray(size: Int): Array<EntryPoint?> {
                return arrayOfNulls(size)
            }
        }
    }
}
