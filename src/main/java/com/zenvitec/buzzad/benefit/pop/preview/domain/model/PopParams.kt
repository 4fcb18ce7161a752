package com.zenvitec.buzzad.benefit.pop.preview.domain.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import com.zenvitec.buzzad.benefit.pop.application.ExtraShowPopParam
import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint

/**
 * What one showing of the pop asks for: a preview (ad/article or custom message), the reward to
 * show on the icon, whether to open the feed right away and with which uri, and where the request
 * came from. Passed to PopControlService as an intent extra.
 */
data class PopParams(
    val showPreview: Boolean,
    val showCustomPreviewMessage: Boolean,
    val totalReward: Int,
    val openFeed: Boolean,
    val popEventSession: PopEventSession,
    val uri: Uri?,
    val entryPoint: EntryPoint?,
    val extraShowPopParam: ExtraShowPopParam?,
) : Parcelable {
    override fun describeContents(): Int = 0

    /** The write order must match the read order in createFromParcel. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (showPreview) 1 else 0)
        dest.writeInt(if (showCustomPreviewMessage) 1 else 0)
        dest.writeInt(totalReward)
        dest.writeInt(if (openFeed) 1 else 0)
        dest.writeParcelable(popEventSession, flags)
        dest.writeParcelable(uri, flags)
        dest.writeParcelable(entryPoint, flags)
        dest.writeParcelable(extraShowPopParam, flags)
    }

    companion object CREATOR : Parcelable.Creator<PopParams> {
        override fun createFromParcel(parcel: Parcel): PopParams {
            val loader = PopParams::class.java.classLoader
            return PopParams(
                showPreview = parcel.readInt() != 0,
                showCustomPreviewMessage = parcel.readInt() != 0,
                totalReward = parcel.readInt(),
                openFeed = parcel.readInt() != 0,
                popEventSession = parcel.readParcelable(loader) ?: PopEventSession(),
                uri = parcel.readParcelable(loader),
                entryPoint = parcel.readParcelable(loader),
                extraShowPopParam = parcel.readParcelable(loader),
            )
        }

        override fun newArray(size: Int): Array<PopParams?> = arrayOfNulls(size)
    }
}
