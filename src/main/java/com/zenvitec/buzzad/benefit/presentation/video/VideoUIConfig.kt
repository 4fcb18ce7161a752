package com.zenvitec.buzzad.benefit.presentation.video

import java.io.Serializable

/**
 * The app's own drawables for the video player controls; each one left null keeps the player's
 * default.
 */
data class VideoUIConfig(
    val fullscreenBtnResId: Int? = null,
    val soundVolumeSelectorResId: Int? = null,
    val playBtnResId: Int? = null,
    val pauseBtnResId: Int? = null,
    val moreBtnResId: Int? = null,
    val replayBtnResId: Int? = null,
) : Serializable
