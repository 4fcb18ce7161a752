/*
 * Whether landing went to the video overlay, plus the landing text, which starts empty.
 */
package com.zenvitec.buzzvideo.redux

data class LandingState(
    var isLandedToVideoOverlay: Boolean = false,
    var landingText: String = ""
)
