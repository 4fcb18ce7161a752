package com.zenvitec.buzzvideo.model

/**
 * How the landing screen lays out the video.
 */
enum class OverlayDisplayType {
    LandscapeFullscreen,
    PortraitFullscreen,
    LandscapeInPortrait
}
