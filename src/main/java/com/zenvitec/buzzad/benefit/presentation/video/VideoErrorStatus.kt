package com.zenvitec.buzzad.benefit.presentation.video

/**
 * Why a video in a MediaView could not play.
 */
enum class VideoErrorStatus {
    NETWORK_ERROR,
    PLAYER_ERROR,
    NOT_SUPPORTED,
    UNKNOWN,
}
