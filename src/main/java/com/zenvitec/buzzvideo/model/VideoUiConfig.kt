/*
 * Holds drawable resource IDs for the player's buttons, the volume selector and the reward
 * progress background. Each defaults to a bundled drawable, can be changed, and is written to a
 * parcel as one of seven ints.
 */
package com.zenvitec.buzzvideo.model

import android.os.Parcel
import android.os.Parcelable
import com.zenvitec.buzzvideo.R

data class VideoUiConfig(
    var fullscreenBtnResId: Int = R.drawable.bz_video_ico_video_fullscreen,
    var soundVolumeSelectorResId: Int = R.drawable.bz_video_sound_volume_selector,
    var playBtnResId: Int = R.drawable.bz_video_btn_video_play,
    var pauseBtnResId: Int = R.drawable.bz_video_btn_video_pause,
    var moreBtnResId: Int = R.drawable.bz_video_btn_video_more,
    var replayBtnResId: Int = R.drawable.bz_video_btn_video_restart,
    var rewardProgressInnerTextResId: Int = R.drawable.bz_video_bg_circle_gray
) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // The write order must match the constructor's parameter order, because createFromParcel
        // passes the ints back by position; reordering either side would give fields each other's
        // icons.
        with(parcel) {
            writeInt(fullscreenBtnResId)
            writeInt(soundVolumeSelectorResId)
            writeInt(playBtnResId)
            writeInt(pauseBtnResId)
            writeInt(moreBtnResId)
            writeInt(replayBtnResId)
            writeInt(rewardProgressInnerTextResId)
        }
    }

    companion object CREATOR : Parcelable.Creator<VideoUiConfig> {
        override fun createFromParcel(parcel: Parcel): VideoUiConfig {
            return with(parcel) {
                // Every field is overwritten from the parcel, so the defaults apply only when the
                // object is built directly, not after it is read back from a parcel.
                VideoUiConfig(
                    readInt(),
                    readInt(),
                    readInt(),
                    readInt(),
                    readInt(),
                    readInt(),
                    readInt()
                )
            }
        }

        override fun newArray(size: Int): Array<VideoUiConfig?> {
            return arrayOfNulls(size)
        }
    }
}
