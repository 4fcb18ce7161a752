/*
 * Shows a battery-optimization prompt inside a bottom sheet, sliding its content panel up from
 * below the view and back down. The host calls onStateChanged with each BottomSheetBehavior state
 * and may call updateOffset directly. offsetAnimator drives updateOffset frame by frame.
 * innerOffset records the last applied offset so each animation starts where the previous one
 * stopped.
 */
package com.zenrovel.sdk.cashbutton.core.widget.popup

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.BatteryOptimizationPopupHelper
import com.zenrovel.sdk.cashbutton.core.common.TutorialHelper
import com.zenrovel.sdk.cashbutton.core.entity.parcel.NoticeParcel
import com.zenrovel.sdk.cashbutton.core.extension.startIgnoreBatteryOptimizationSetting
import com.zenrovel.sdk.cashbutton.core.extension.toHtml
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentBottomSheetPopupBinding
import com.zenrovel.sdk.cashbutton.ui.notice.NoticeViewActivity
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class BottomSheetPopupView(context: Context, attrs: AttributeSet? = null) :
    BaseFrameLayout<AvtcbLyComponentBottomSheetPopupBinding>(context, attrs), View.OnClickListener {
    companion object {
        internal const val NAME = "BottomSheetPopupView"
    }

    /**
     * Last offset applied to the panel. Starting at -1 means the first animation begins from the
     * hidden position.
     */
    private var innerOffset = -1.0f
    /**
     * Last sheet state passed to onStateChanged; only that method reads it.
     */
    private var bottomBehaviorState = BottomSheetBehavior.STATE_HIDDEN
    private var runningAnimator: AnimatorSet? = null

    init {
        binding.avtCpCbspIvClose.setOnClickListener(this)
        binding.avtCpCbspButtonRequestNotice.setOnClickListener(this)
        binding.avtCpCbspButtonRequestSettings.setOnClickListener(this)
        binding.avtCpCbspTvMessage.text = context.getString(R.string.zenrovel_string_notify_battery_ignored_message).toHtml
        binding.avtCpCbspLyAttendanceContents.apply {
            visibility = View.GONE
        }
        // Posted so the position is set after layout, when height and measuredHeight are
        // available; a factor of 1 puts the panel at its fully shown position.
        post {
            binding.avtCpCbspLyAttendanceContents.apply {
                y = height.toFloat() - measuredHeight * 1
            }
        }
    }

    /**
     * The panel slides in, after a one-second delay, only when the sheet is expanded, the helper
     * reports the popup as due and no tutorial is active. That case also records the show date.
     * Every other state slides the panel out.
     */
    fun onStateChanged(newState: Int) {
        bottomBehaviorState = newState
        val isBatteryIgnoredOptimization = BatteryOptimizationPopupHelper.hasBatteryOptimizationPopup(context)
            && !TutorialHelper.hasTutorial
        LogTracer.i { "$NAME -> show() ${bottomBehaviorState == BottomSheetBehavior.STATE_EXPANDED}, $isBatteryIgnoredOptimization" }
        if (bottomBehaviorState == BottomSheetBehavior.STATE_EXPANDED && isBatteryIgnoredOptimization) {
            BatteryOptimizationPopupHelper.setBatteryOptimizationPopupShowDate()
            offsetAnimator(offset = 0.0f, delay = 1000L)
        } else {
            offsetAnimator(offset = -1f)
        }
    }

    private fun isShow(): Boolean {
        return binding.avtCpCbspLyAttendanceContents.visibility == View.VISIBLE
    }

    /**
     * While the panel is GONE, this call changes nothing, not even innerOffset. For example, with
     * height 800 and panel height 200, offset -1 gives y 800, just below the view, and offset 0
     * gives y 600.
     */
    fun updateOffset(offset: Float) {
        if (!isShow()) return
        innerOffset = offset
        binding.avtCpCbspLyAttendanceContents.y = height.toFloat() - binding.avtCpCbspLyAttendanceContents.measuredHeight * (offset + 1)
    }

    /**
     * Clicks are ignored unless the context is an Activity.
     */
    override fun onClick(view: View?) {
        (context as? Activity)?.let { safeContext ->
            view?.let { safeView ->
                when (safeView.id) {
                    R.id.avt_cp_cbsp_iv_close -> {
                        offsetAnimator(offset = -1f)
                    }
                    R.id.avt_cp_cbsp_button_request_notice -> {
                        NoticeViewActivity.start(
                            safeContext,
                            NoticeParcel(
                                "cdbf64cd8ec54e0095de9b705ce5fe27"
                            )
                        )
                    }
                    R.id.avt_cp_cbsp_button_request_settings -> {
                        safeContext.startIgnoreBatteryOptimizationSetting(1111)
                    }
                }
            }
        }
    }

    // Offset -1 keeps the content hidden below the view, 0 shows it fully.
    private fun offsetAnimator(offset: Float, delay: Long = 0, duration: Long = 200) {
        val animatorValue = ValueAnimator.ofFloat(innerOffset, offset).setDuration(duration).apply {
            addUpdateListener {
                // updateOffset runs before visibility is set, so a frame that follows a GONE state
                // only makes the panel visible and positioning starts on the next frame. Reaching
                // exactly -1 hides the panel again.
                val dragValue = it.animatedValue as Float
                updateOffset(offset = dragValue)
                binding.avtCpCbspLyAttendanceContents.visibility = if (dragValue != -1f) View.VISIBLE else View.GONE
            }
        }
        val animatorSet = AnimatorSet().apply {
            interpolator = AccelerateDecelerateInterpolator()
            play(animatorValue)
            startDelay = delay
        }
        // Cancelling the running animation stops two animators from fighting over y. The new one
        // starts from innerOffset, where the cancelled one left off.
        runningAnimator?.cancel()
        runningAnimator = animatorSet
        animatorSet.start()
    }
}
