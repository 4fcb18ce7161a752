package com.solnerix.crispylib

import android.os.CountDownTimer
import android.view.View
import android.widget.ImageView
import kotlin.jvm.internal.Ref

/**
 * Shows the brand logo over the screen for LOGO_MILLIS, then hides it and, while the host
 * activity is still active, lays out the ads and the cash button (AdController.initLayout) once.
 * The refs are shared with the activity: whether the timer runs, whether the ad set-up has
 * started, and the time left.
 */
class BrandLogoTimer(
    private val timerStarted: Ref.BooleanRef,
    private val host: AdController,
    private val brandLogo: ImageView,
    private val adLoading: Ref.BooleanRef,
    private val timeLeft: Ref.LongRef
) : CountDownTimer(LOGO_MILLIS, TICK_MILLIS) {

    companion object {
        const val LOGO_MILLIS = 2000L
        const val TICK_MILLIS = 100L
    }

    override fun onTick(millisUntilFinished: Long) {
        timerStarted.element = true
        timeLeft.element = millisUntilFinished
    }

    override fun onFinish() {
        timeLeft.element = 0L
        brandLogo.visibility = View.GONE
        if (host.isActive && !adLoading.element) {
            adLoading.element = true
            host.initLayout()
        }
    }
}
