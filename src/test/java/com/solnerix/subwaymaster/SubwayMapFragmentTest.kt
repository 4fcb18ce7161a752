/*
 * Drives the subway map's pinch zoom with synthetic two-finger touch events under Robolectric and
 * checks the image's layout width after each pinch. The pinch extension on View sends two
 * ACTION_MOVE events, first at the start spacing and then at the end spacing, followed by an
 * ACTION_UP. The single test applies three pinches in a row, so each pinch starts from the width
 * the previous one left.
 */
package com.solnerix.subwaymaster

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The map's touch handling: a pinch zooms the map within its bounds. */
@RunWith(RobolectricTestRunner::class)
class SubwayMapFragmentTest {
    /** Two fingers on one line move from [from] to [to] px apart, then lift. */
    private fun View.pinch(from: Float, to: Float) {
        // One timestamp serves as both down time and event time for every event of the pinch.
        val now = SystemClock.uptimeMillis()
        val fingers = Array(2) { MotionEvent.PointerProperties().apply { id = it; toolType = MotionEvent.TOOL_TYPE_FINGER } }
        // The first pass places the fingers [from] px apart and the second [to] px apart, so the
        // spacing changes by the ratio to/from.
        for (distance in listOf(from, to)) {
            val at = arrayOf(
                MotionEvent.PointerCoords().apply { x = 100f; y = 100f },
                MotionEvent.PointerCoords().apply { x = 100f + distance; y = 100f }
            )
            dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 2, fingers, at, 0, 0, 1f, 1f, 0, 0, 0, 0))
        }
        // A single-pointer ACTION_UP ends the gesture before the next pinch starts.
        dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 100f, 100f, 0))
    }

    @Test
    fun aPinchZoomsTheMapNoFurtherThanSixteenTimesAndNoSmallerThanOnce() {
        val activity = startSubway().get()
        val map = activity.findViewById<View>(R.id.scrollVertical)
        val image = activity.findViewById<ImageView>(R.id.image)
        // At zoom 1 the map is as wide as the screen.
        val fitWidth = PdfRendererViewModel.currentBitmap.width * SubwayActivity.iconScale
        val startWidth = image.layoutParams.width

        // Going from 100 to 200 px is a ratio of 2, so the width should double, within 2 px.
        map.pinch(100f, 200f)
        assertEquals(startWidth * 2.0, image.layoutParams.width.toDouble(), 2.0)
        // Going from 100 to 5000 px asks for 50 times more, which must stop at 16 times the fit
        // width.
        map.pinch(100f, 5000f)
        assertEquals((fitWidth * 16).toInt(), image.layoutParams.width)
        // Going from 5000 to 10 px shrinks by 500 times, which must stop at exactly the fit width.
        map.pinch(5000f, 10f)
        assertEquals((fitWidth * 1).toInt(), image.layoutParams.width)
    }
}
