/*
 * Runs the ad flow for a box screen. requestInterstitial first runs an age check. Depending on
 * per-box settings, it then loads an opening ad queue, holds any loaded ad until a popup ad
 * answers, and lets the box animator's completion animation either show that held ad or hand
 * control back to the screen. exitActivityAD uses a separate closing queue and finishes the
 * activity when that queue fails or completes. The per-box flags are re-read through when blocks
 * on boxViewType on every access, so settings changes show up on the next call. The owning screen
 * must forward onPause, onResume and onDestroy so both queues and the popup coordinator pause,
 * resume and release.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.animation.Animator
import android.app.Activity
import android.view.View
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.advertise.ADNetworkInitializer
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.IPopupADCoordinatorCallback
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.PopupADCoordinator
import com.zenrovel.sdk.cashbutton.core.advertise.queue.ADQueue
import com.zenrovel.sdk.cashbutton.core.advertise.queue.ADQueueFactory
import com.zenrovel.sdk.cashbutton.core.advertise.queue.IADQueueCallback
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderBase
import com.zenrovel.sdk.cashbutton.core.entity.base.BoxViewType
import com.zenrovel.sdk.cashbutton.core.entity.miscellaneous.AnimatorEventCallback
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.dialog.LoadingDialog
import com.zenrovel.sdk.cashbutton.ui.boxAnimator.BoxAnimator

/**
 * adQueueType.first builds the opening queue in requestInterstitial, and adQueueType.second builds
 * the exit queue in exitActivityAD.
 */
internal class BoxViewHelper(
    private val activity: Activity,
    private val boxViewType: BoxViewType,
    private val adQueueType: Pair<ADQueueFactory.ADQueueType, ADQueueFactory.ADQueueType>,
    adPlacementType: PopupADCoordinator.PlacementType,
    private val boxAnimator: BoxAnimator,
    private val loadingDialog: LoadingDialog,
    adResponseSuccess: (adView: View, isRandomMission: Boolean) -> Unit,
    adResponseFailed: () -> Unit
) {
    // The box screens name these adPlacementType, adResponseSuccess and adResponseFailed.
    private val popupADPlacementType = adPlacementType
    private val popupADSuccessCallback = adResponseSuccess
    /**
     * Despite its constructor name, this runs on success paths too: when the opening queue
     * completes, and when the completion animation ends with no held loader.
     */
    private val setBoxViewCallback = adResponseFailed
    companion object {
        const val NAME = "BoxViewHelper"
    }

    /**
     * Each of these stays null until its request method runs, so the safe calls in the lifecycle
     * methods do nothing for a request that was never made.
     */
    private var closeAdQueue: ADQueue? = null
    private var openAdQueue: ADQueue? = null
    private var popupADCoordinator: PopupADCoordinator? = null

    /**
     * Used by adOnFailed for every error code except 9999.
     */
    private val isInsufficientMessageResID: Int
        get() {
            return when (boxViewType) {
                BoxViewType.CASH_BOX -> R.string.zenrovel_string_cash_box_advertisement_is_insufficient
                BoxViewType.POP_POP_BOX -> R.string.zenrovel_string_poppop_box_advertisement_is_insufficient
                BoxViewType.ATTENDANCE_BOX -> R.string.zenrovel_string_attendance_box_advertisement_is_insufficient
            }
        }

    /**
     * When true, a missing ad does not stop the flow. A failed interstitial falls through to the
     * popup request, and a failed popup still plays the completion animation.
     */
    private val passNoAD: Boolean
        get() {
            return when (boxViewType) {
                BoxViewType.CASH_BOX -> AppConstants.Setting.CashBox.passNoAD
                BoxViewType.POP_POP_BOX -> AppConstants.Setting.PopPopBox.passNoAD
                BoxViewType.ATTENDANCE_BOX -> AppConstants.Setting.AttendanceBox.passNoAD
            }
        }

    private val showInterstitial: Boolean
        get() {
            return when (boxViewType) {
                BoxViewType.CASH_BOX -> AppDataStore.CashBox.showInterstitial
                BoxViewType.POP_POP_BOX -> AppDataStore.PopPopBox.showInterstitial
                BoxViewType.ATTENDANCE_BOX -> AppDataStore.AttendanceBox.showInterstitial
            }
        }

    /**
     * The attendance box never counts as first, so only passNoAD can let its popup failure
     * through.
     */
    private val isFirst: Boolean
        get() {
            return when (boxViewType) {
                BoxViewType.CASH_BOX -> AppDataStore.CashBox.isFirst
                BoxViewType.POP_POP_BOX -> AppDataStore.PopPopBox.isFirst
                BoxViewType.ATTENDANCE_BOX -> false
            }
        }

    /**
     * openADLoader is the interstitial already loaded by the opening queue, or null. It is carried
     * into the completion animation so that it is shown only after the popup has answered.
     */
    private fun requestPopupAdvertise(openADLoader: ADLoaderBase? = null) {
        this.popupADCoordinator = PopupADCoordinator(this.activity, this.popupADPlacementType,
            object : IPopupADCoordinatorCallback {
                override fun onFailure(isRandomMission: Boolean) {
                    // Example: a pop-pop box on its first visit with passNoAD false still finishes
                    // the animation. A cash box that is neither first nor passNoAD shows the
                    // insufficient message and finishes the activity.
                    when {
                        (passNoAD || isFirst) -> loadingCompleteAnimation(openADLoader)
                        else -> {
                            adOnFailed(message = "(P)")
                        }
                    }
                }

                override fun onSuccess(adView: View, isRandomMission: Boolean) {
                    LogTracer.i { "BoxViewHelper (${boxViewType.name}) -> requestPopupAdvertise  -> oSuccess" }

                    // The animation starts before the ad view is handed to the screen. The held
                    // loader, if any, is shown only when the animation ends.
                    loadingCompleteAnimation(openADLoader)

                    popupADSuccessCallback(adView, isRandomMission)
                }
            })
        popupADCoordinator?.requestAD()
    }

    /**
     * The activity finishes only after the user confirms the warning dialog.
     */
    fun actionAlwaysActivityFinished() {
        MessageDialogHelper.confirm(this.activity, R.string.zenrovel_string_message_is_always_activity_finished_on_warn_text) {
            exit()
        }.show()
    }

    /**
     * When the ad network app key is empty, settings are synchronized first and initialization
     * waits for that to finish. In both branches the callback runs after
     * ADNetworkInitializer.initialize.
     */
    fun checkADNetworkAndADSettings(callback: () -> Unit) {
        when {
            AppConstants.Setting.Advertise.network.igaWorks.appKey.isNotEmpty() -> {
                ADNetworkInitializer.initialize(activity)

                callback()
            }

            else -> {
                LogTracer.e {
                    "BoxViewHelper (${boxViewType.name}) -> checkADNetworkAndADSettings -> AppDataStore.AppSettings.synchronization"
                }
                AppDataStore.AppSettings.synchronization {
                    ADNetworkInitializer.initialize(activity)

                    callback()
                }
            }
        }
    }

    /**
     * The loading dialog is shown before the request and dismissed in every callback. A failed or
     * completed exit ad finishes the activity, while onLoaded shows the ad at once, without the
     * box animation.
     */
    fun exitActivityAD() {
        this.closeAdQueue = ADQueueFactory.createADQueue(
            activity = this.activity,
            adQueueType = this@BoxViewHelper.adQueueType.second,
            callback = object : IADQueueCallback {
                override fun onFailed(errorCode: Int) {
                    LogTracer.e { "BoxViewHelper (${boxViewType.name}) --> exitActivity --> onFailed " }
                    loadingDialog.dismiss()
                    exit()
                }

                override fun onOpened() {
                    LogTracer.i { "BoxViewHelper (${boxViewType.name}) --> exitActivity --> onOpened " }
                    loadingDialog.dismiss()
                }

                override fun onLoaded(loader: ADLoaderBase) {
                    LogTracer.i { "BoxViewHelper (${boxViewType.name}) --> exitActivity --> onLoaded " }
                    loadingDialog.dismiss()
                    loader.show()
                }

                override fun onComplete(isRewarded: Boolean) {
                    LogTracer.i { "BoxViewHelper (${boxViewType.name}) --> exitActivity --> onComplete " }
                    loadingDialog.dismiss()
                    exit()
                }
            }
        )
        this.loadingDialog.show()
        this.closeAdQueue?.requestAD()
    }

    /**
     * Call from the screen's onDestroy. It releases both queues and the coordinator and clears the
     * animator.
     */
    fun onDestroy() {
        this.openAdQueue?.release()
        this.closeAdQueue?.release()
        this.popupADCoordinator?.release()
        this.boxAnimator.clear()
    }

    fun onPause() {
        this.openAdQueue?.onPause()
        this.closeAdQueue?.onPause()
        this.popupADCoordinator?.onPause()
    }

    fun onResume() {
        this.openAdQueue?.onResume()
        this.closeAdQueue?.onResume()
        this.popupADCoordinator?.onResume()
    }

    /**
     * When verified is true, ads are skipped and the flow goes straight to the completion
     * animation. Otherwise showInterstitial decides between loading the opening queue first and
     * asking only for a popup. The second lambda passed to ageVerify finishes the activity.
     */
    fun requestInterstitial() {
        LogTracer.i { "BoxViewHelper (${boxViewType.name}) -> requestInterstitial -> showInterstitial : ${showInterstitial}" }
        AgeVerifyHelper.ageVerify(activity, AgeVerifyHelper.Position.BOX, { verified ->
            when (verified) {
                true -> loadingCompleteAnimation()
                else -> {
                    when (showInterstitial) {
                        true -> {
                            this@BoxViewHelper.openAdQueue = ADQueueFactory.createADQueue(
                                activity = this.activity,
                                adQueueType = this@BoxViewHelper.adQueueType.first,
                                callback = object : IADQueueCallback {
                                    override fun onOpened() {
                                    }

                                    // With passNoAD, a failed interstitial still requests the
                                    // popup, with no loader to show afterwards. Otherwise the
                                    // error code goes to adOnFailed, where 9999 selects the
                                    // unknown-server message.
                                    override fun onFailed(errorCode: Int) {
                                        LogTracer.i { "BoxViewHelper (${boxViewType.name}) -> requestInterstitial -> ondFailed -> passNoAd : ${passNoAD}" }
                                        if (passNoAD) {
                                            requestPopupAdvertise()
                                        } else {
                                            adOnFailed(errorCode, "(I)")
                                        }
                                    }

                                    // The loaded interstitial is not shown here. It waits for the
                                    // popup result and then the completion animation.
                                    override fun onLoaded(loader: ADLoaderBase) {
                                        requestPopupAdvertise(loader)
                                    }

                                    // The opening queue's completion hands control to the screen
                                    // through the same callback used when no loader is held.
                                    override fun onComplete(isRewarded: Boolean) {
                                        setBoxViewCallback()
                                    }
                                }
                            )
                            this@BoxViewHelper.openAdQueue?.requestAD()
                        }

                        else -> requestPopupAdvertise()
                    }
                }
            }
        }, {
            activity.finish()
        })
    }

    // Refreshes the ticket data when the reward text mentions tickets
    fun showToast(rewardText: String) {
        // Reward text without that substring does nothing here.
        when {
            rewardText.contains("\ud2f0\ucf13") -> AppDataStore.Ticket.synchronization()
        }
    }

    private fun exit() {
        this.activity.finish()
    }

    /**
     * The toast's end action finishes the activity. The caller's tag, "(P)" for popup or "(I)" for
     * interstitial, is appended only when LogTracer.logWritable is true. The default errorCode of
     * 0 always yields the per-box insufficient message.
     */
    private fun adOnFailed(errorCode: Int = 0, message: String) {
        this.activity.showToast(
            message = "" +
                    "${this.activity.getString(if (errorCode == 9999) R.string.zenrovel_string_advertisement_is_unknown_server else this.isInsufficientMessageResID)} " +
                    "${if (LogTracer.logWritable) message else ""}" +
                    ""
        ) { exit() }
    }

    /**
     * Exactly one of two things happens when the animation ends: the held interstitial is shown,
     * or, when none was passed, setBoxViewCallback runs.
     */
    private fun loadingCompleteAnimation(openADLoader: ADLoaderBase? = null) {
        this.boxAnimator.loadingCompletedAnimation(object : AnimatorEventCallback() {
            override fun onAnimationEnd(animator: Animator) {
                super.onAnimationEnd(animator)
                LogTracer.i { "BoxViewHelper(${this@BoxViewHelper.boxViewType.name}) --> loadingCompleteAnimation ->onAnimationEnd -> openADLoader?.show()" }
                if (openADLoader != null) {
                    openADLoader.show()
                } else {
                    this@BoxViewHelper.setBoxViewCallback()
                }
            }
        })
    }
}
