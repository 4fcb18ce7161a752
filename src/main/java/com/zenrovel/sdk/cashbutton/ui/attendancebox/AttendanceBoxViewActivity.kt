/*
 * Runs a screen where the user taps an attendance box until it opens and shows the reward.
 * onCreate builds a BoxAnimator and a BoxViewHelper, then syncs attendance data; its callback sets
 * boxType and moves boxStep to BOX_READY while the helper requests an interstitial. The helper's
 * ad callbacks either stage a popup ad view or, on failure, move boxStep to boxType and re-render,
 * which installs the box touch listener. Every touch release calls waveUp and then reads
 * boxWaveLevel: 8000 shows the staged popup, and 10000 posts the use request. That request's
 * result moves boxStep to BOX_OPEN_COMPLETE, and boxStep decides which views show and what each
 * close control does.
 */
package com.zenrovel.sdk.cashbutton.ui.attendancebox

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.PopupADCoordinator
import com.zenrovel.sdk.cashbutton.core.advertise.queue.ADQueueFactory
import com.zenrovel.sdk.cashbutton.core.common.BoxViewHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.BoxStatusType
import com.zenrovel.sdk.cashbutton.core.entity.base.BoxViewType
import com.zenrovel.sdk.cashbutton.core.extension.isAlwaysFinishActivitiesEnabled
import com.zenrovel.sdk.cashbutton.core.extension.setOnClickWithDebounce
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.toHtml
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAttendanceBox
import com.zenrovel.sdk.cashbutton.core.entity.network.response.attendancebox.ResAttendanceBoxUse
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyAttendanceBoxAcquireActivityBinding
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity
import com.zenrovel.sdk.cashbutton.ui.boxAnimator.BoxAnimator

internal class AttendanceBoxViewActivity : AppBaseActivity<AvtcbLyAttendanceBoxAcquireActivityBinding>() {
    /**
     * Created in onCreate before the always-finish check. It holds the wave level read by the
     * touch listener.
     */
    private lateinit var attendanceBoxAnimator: BoxAnimator
    /**
     * Set to BOX only in the attendance sync callback. adResponseFailed copies it into boxStep.
     */
    private lateinit var boxType: BoxStatusType
    private lateinit var attendanceBoxViewHelper: BoxViewHelper

    /**
     * Stored from the helper's ad success callback. showPopupAD uses it to pick the bottom-margin
     * multiplier and to show or hide the close-position icon.
     */
    private var allowExcludeNetwork = false

    /**
     * Cleared when the popup is shown and set again after the configured delay. Until then the
     * popup close button does nothing.
     */
    var isPopupCloseCondition: Boolean = false

    /**
     * Current step of the box flow. setAttendanceBoxView and every close or touch handler branch
     * on it.
     */
    var boxStep: BoxStatusType = BoxStatusType.BOX_NON_INITIALIZED
        set(value) {
            field = value
        }

    /**
     * Must run after the attendance sync so READY is rendered before the interstitial request can
     * call back with success or failure.
     */
    private fun initializeBoxView() {
        boxStep = BoxStatusType.BOX_READY
        setAttendanceBoxView()
        attendanceBoxViewHelper.requestInterstitial()
    }

    /**
     * Hides the popup and empties its content, then adds the new ad view on a later message loop
     * pass. Until that posted add runs, showPopupAD finds no child and does nothing.
     */
    private fun requestPopupADSuccessResult(adView: View, allowExcludeNetwork: Boolean) {
        this.allowExcludeNetwork = allowExcludeNetwork
        binding.avtCpAbaaLyPopupAdsContainer.toVisible(visible = false)
        binding.avtCpAbaaLyPopupAdsContent.removeAllViews()
        (0 until binding.avtCpAbaaLyPopupAdsContent.childCount).forEach { index ->
            binding.avtCpAbaaLyPopupAdsContent.getChildAt(index)?.run {
                binding.avtCpAbaaLyPopupAdsContent.removeView(this)
            }
        }
        binding.avtCpAbaaLyPopupAdsContent.post {
            binding.avtCpAbaaLyPopupAdsContent.addView(adView)
        }
    }

    /**
     * rewardText is used only in the BOX_OPEN_COMPLETE branch. The visibility lines run for every
     * step, including BOX_NON_INITIALIZED, which otherwise changes nothing.
     */
    fun setAttendanceBoxView(rewardText: String = "") {
        // tips description
        binding.avtCpAbaaLyAttendanceBoxTipsDescript2.toVisible(visible = (boxStep == BoxStatusType.BOX_READY))
        // close button
        binding.avtCpAbaaBtClose.toVisible(visible = (boxStep == BoxStatusType.BOX_OPEN_COMPLETE))
        // ready progress
        binding.avtCpAbaaProgressAttendanceBoxReady.toVisible(visible = (boxStep == BoxStatusType.BOX_READY))
        when (boxStep) {
            BoxStatusType.BOX_READY -> {
                binding.avtCpAbaaTvAttendanceBoxTipsDescript.text =
                        getString(R.string.zenrovel_string_attendance_box_ready_description).toHtml
            }

            // Each time this branch renders, setBoxEventListener installs its listeners again,
            // replacing the previous ones.
            BoxStatusType.BOX -> {
                attendanceBoxAnimator.textChangeAnimation(
                    binding.avtCpAbaaTvAttendanceBoxTipsTitle,
                    getString(R.string.zenrovel_string_attendance_box_open_title)
                )
                binding.avtCpAbaaTvAttendanceBoxTipsDescript.text =
                        getString(R.string.zenrovel_string_attendance_box_open_description).toHtml
                setBoxEventListener()
            }

            BoxStatusType.BOX_OPEN_COMPLETE -> {
                LogTracer.i { "AttendanceBoxViewActivity --> setAttendanceBoxView --> BOX_OPEN_COMPLETE--> rewardText: $rewardText" }
                attendanceBoxViewHelper.showToast(rewardText = rewardText)
                attendanceBoxAnimator.setBoxAnimationDrawable(R.drawable.avtcb_ic_attendance_box_open)
                // The completed title is the resource format string with rewardText filled in. The
                // reward length is also passed to the animator.
                attendanceBoxAnimator.textChangeAnimation(
                    binding.avtCpAbaaTvAttendanceBoxTipsTitle,
                    String.format(getString(R.string.zenrovel_string_attendance_box_open_completed_title), rewardText),
                    rewardText.length
                )
                binding.avtCpAbaaTvAttendanceBoxTipsDescript.text = getString(R.string.zenrovel_string_attendance_box_open_completed_description)
            }

            else -> {}
        }
    }

    /**
     * Called only from the BOX branch of setAttendanceBoxView, so the box reacts to touches only
     * after the step has reached BOX.
     */
    @SuppressLint("ClickableViewAccessibility")
    private fun setBoxEventListener() {
        // The empty click listener makes the view clickable. Because the touch listener returns
        // false, the view's own handling then consumes ACTION_DOWN, so ACTION_UP is still
        // delivered.
        binding.avtCpAbaaIvAttendanceBox.setOnClickListener { }
        binding.avtCpAbaaIvAttendanceBox.setOnTouchListener { _, event: MotionEvent ->
            if (binding.avtCpAbaaLyPopupAdsContainer.visibility == View.VISIBLE) {
                return@setOnTouchListener false
            }
            when (event.action) {
                MotionEvent.ACTION_DOWN -> {
                    LogTracer.i { "AttendanceBoxViewActivity -> setBoxEventListener -> ACTION_DOWN" }
                    attendanceBoxAnimator.animationBoxTouchDown()
                }

                MotionEvent.ACTION_UP -> {
                    LogTracer.i { "AttendanceBoxViewActivity -> setBoxEventListener -> ACTION_UP" }
                    attendanceBoxAnimator.animationBoxTouchUp()

                    // After the box has opened, a release still plays the touch-up animation but
                    // no longer raises the wave or sends requests.
                    if (boxStep == BoxStatusType.BOX_OPEN_COMPLETE) {
                        return@setOnTouchListener false
                    }
                    attendanceBoxAnimator.waveUp()
                    // The checks use exact equality, so a level of 9000 or any other value does
                    // nothing. Only a release that lands exactly on 8000 or 10000 triggers an
                    // action.
                    when (attendanceBoxAnimator.boxWaveLevel) {
                        8000 -> {
                            showPopupAD()
                        }

                        10000 -> {
                            requestAttendanceBoxUse()
                        }

                        else -> {
                            // nothing to do
                        }
                    }
                }
            }
            false
        }

        // After completion, exiting goes through the helper's exit ad instead of a plain finish.
        binding.avtCpAbaaBtClose.setOnClickListener {
            if (binding.avtCpAbaaLyPopupAdsContainer.visibility == View.VISIBLE) return@setOnClickListener
            if (boxStep == BoxStatusType.BOX_OPEN_COMPLETE) {
                attendanceBoxViewHelper.exitActivityAD()
                return@setOnClickListener
            }
            finish()
        }

        binding.avtCpAbaaIvPopupAdsClose.setOnClickListener {
            LogTracer.i { "AttendanceBoxViewActivity -> isPopupCloseCondition -> $isPopupCloseCondition" }
            // The popup can be dismissed only once the close delay set in showPopupAD has elapsed.
            if (isPopupCloseCondition) {
                binding.avtCpAbaaLyPopupAdsContainer.toVisible(visible = false)
            }
        }
    }

    /**
     * Acts only if requestPopupADSuccessResult has already added an ad view. The bottom margin is
     * the box-size dimension times the position multiplier, so 120 px times 1.5 gives 180 px.
     */
    private fun showPopupAD() {
        val boxBottomMarginResource: Float = resources.getDimension(R.dimen.avt_cp_dimen_box_size)
        val positionExcludeADNetwork = if (allowExcludeNetwork) {
            AppConstants.Setting.AppInfo.positionExcludeADNetwork
        } else {
            AppConstants.Setting.AttendanceBox.popAD.position
        }
        val delay: Long = AppConstants.Setting.AttendanceBox.popAD.closeDelay
        LogTracer.i { "AttendanceBoxViewActivity -> showPopupAD -> { height: $boxBottomMarginResource, position: $positionExcludeADNetwork, delay: $delay }" }
        if (binding.avtCpAbaaLyPopupAdsContent.childCount > 0) {
            try {
                val adContainer = binding.avtCpAbaaLyPopupAdsContainer
                // This cast assumes a RelativeLayout parent. If it throws, the margin and the
                // close timer are skipped, and the failure is only logged, but the popup is still
                // shown below.
                val params = adContainer.layoutParams as RelativeLayout.LayoutParams
                params.bottomMargin = (boxBottomMarginResource * positionExcludeADNetwork).toInt()
                isPopupCloseCondition = false
                binding.avtCpAbaaLyPopupAdsContainer.postDelayed({
                    isPopupCloseCondition = true
                }, delay)
            } catch (e: Exception) {
                LogTracer.e { "AttendanceBoxViewActivity -> showPopupAD -> Exception -> ${e.message} " }
            }
            binding.avtCpAbaaIvPopupAdsClosePosition.toVisible(visible = allowExcludeNetwork)
            binding.avtCpAbaaLyPopupAdsContainer.toVisible(visible = true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        attendanceBoxAnimator = BoxAnimator(
            this,
            boxViewType = BoxViewType.ATTENDANCE_BOX,
            boxView = binding.avtCpAbaaIvAttendanceBox
        )
        attendanceBoxViewHelper = BoxViewHelper(
            activity = this,
            boxViewType = BoxViewType.ATTENDANCE_BOX,
            adQueueType = Pair(ADQueueFactory.ADQueueType.ATTENDANCE_BOX_OPEN, ADQueueFactory.ADQueueType.ATTENDANCE_BOX_CLOSE),
            adPlacementType = PopupADCoordinator.PlacementType.ATTENDANCE_BOX,
            boxAnimator = attendanceBoxAnimator,
            loadingDialog = this.loadingDialog,
            adResponseSuccess = { adView, excludeNetwork ->
                requestPopupADSuccessResult(adView, excludeNetwork)
            },
            adResponseFailed = {
                boxStep = boxType
                setAttendanceBoxView()
            },
        )

        // When the always-finish setting is on, the helper handles the screen and no box setup or
        // sync runs here.
        if (isAlwaysFinishActivitiesEnabled()) {
            attendanceBoxViewHelper.actionAlwaysActivityFinished()
        } else {
            // This is the wave level the box starts at before any tap.
            attendanceBoxAnimator.setBoxWaveLevel(level = 10000)
            attendanceBoxAnimator.setBoxAnimationDrawable(R.drawable.avtcb_ic_attendance_box)
            binding.avtCpAbaaIvPageClose.setOnClickWithDebounce(action = {
                if (binding.avtCpAbaaLyPopupAdsContainer.visibility == View.VISIBLE) {
                    return@setOnClickWithDebounce
                }
                if (boxStep == BoxStatusType.BOX_OPEN_COMPLETE) {
                    attendanceBoxViewHelper.exitActivityAD()
                    return@setOnClickWithDebounce
                }
                finish()
            })

            // The box step and the interstitial request wait for this sync. Until the callback
            // runs, boxStep stays BOX_NON_INITIALIZED and no touch listener exists.
            AppDataStore.AttendanceBox.synchronization(
                callback = {
                    boxType = BoxStatusType.BOX
                    initializeBoxView()
                }
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // An exception from any call stops the remaining cleanup calls in this block and is only
        // logged.
        try {
            binding.avtCpAbaaLinearBannerView.release()
            attendanceBoxAnimator.clear()
            attendanceBoxViewHelper.onDestroy()
        } catch (e: Exception) {
            LogTracer.e { "AttendanceBoxViewActivity -> onDestroy -> Exception { $e }" }
        }
    }

    override fun onPause() {
        super.onPause()
        binding.avtCpAbaaLinearBannerView.onPause()
        attendanceBoxViewHelper.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.avtCpAbaaLinearBannerView.onResume()
        // Every resume hides the popup, so it never shows again on return. The wave level is left
        // unchanged.
        binding.avtCpAbaaLyPopupAdsContainer.toVisible(visible = false)
        attendanceBoxViewHelper.onResume()
    }

    /**
     *
     * REQUEST TO SERVER
     *
     */
    private fun requestAttendanceBoxUse() {
        // On success, the daily guide tip is disabled and the box is shown opened with the reward
        // text. The attendance data is then synced, and cash is synced after it. On failure,
        // attendance data is synced and an error dialog is shown. Dismissing the dialog exits
        // through the helper if the box had already opened, otherwise it finishes the activity.
        ApiAttendanceBox.postAttendanceBoxUse(callback = object : IEnvelopeCallback<ResAttendanceBoxUse> {
            override fun onSuccess(success: ResAttendanceBoxUse) {
                PrefRepository.Tips.setShowAttendanceBoxDailyGuideTips(value = false)
                boxStep = BoxStatusType.BOX_OPEN_COMPLETE
                setAttendanceBoxView(success.rewardText)
                AppDataStore.AttendanceBox.synchronization(
                    callback = {
                        AppDataStore.Cash.synchronization { _, _ -> }
                    }
                )
            }

            override fun onFailure(failure: EnvelopeFailure) {
                AppDataStore.AttendanceBox.synchronization()
                showDialog(failure = failure, activity = this@AttendanceBoxViewActivity, dismiss = {
                    if (boxStep == BoxStatusType.BOX_OPEN_COMPLETE) {
                        attendanceBoxViewHelper.exitActivityAD()
                        return@showDialog
                    }
                    finish()
                })
            }
        })
    }

    companion object {
        const val CODE = "00000"
        const val NAME = "AttendanceBoxViewActivity"

        /**
         * FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing instance of this screen.
         * finishSelf is passed on to the start extension with no transition animation.
         */
        fun start(activity: Activity, finishSelf: Boolean = false) {
            val intent = Intent(activity, AttendanceBoxViewActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            activity.start(intent, ActivityTransitionType.NONE.value, finishSelf)
        }
    }
}
