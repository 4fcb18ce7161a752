/*
 * Abstract FrameLayout base for a custom video overlay. Subclasses expose an optional sound
 * button, fullscreen button and remaining-time view, each of which may be null. They also receive
 * play-time updates with the total duration, current position and minimum time.
 */
package com.zenvitec.buzzad.benefit.presentation.video.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView

// Publisher-supplied overlay drawn above the video; CustomOverlayComponent forwards its buttons to the controller.
abstract class VideoPlayerOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    abstract val soundButton: ImageView?
    abstract val fullscreenButton: View?
    abstract val remainingTimeView: View?

    abstract fun onVideoPlayTimeUpdated(totalVideoDuration: Long, currentPosition: Long, minimumTime: Long)
}
