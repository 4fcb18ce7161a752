/*
 * Runs a screen where the user watches a rewarded ad to collect a cash ticket, with a banner and
 * an optional closing ad. On open, a developer-option check or age verification runs first; a sync
 * of the ticket condition then starts the open ad queue or reports that every ticket is already
 * taken. A rewarded completion posts the ticket to the server, sets isTicketAcquired, animates the
 * ticket and resyncs both ticket stores. The open and close queues and the banner follow the
 * activity's pause, resume and destroy calls, and exitActivity reads isTicketAcquired to decide
 * whether a close ad plays before finishing.
 */
package com.zenrovel.sdk.cashbutton.ui.ticket

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.advertise.queue.ADQueue
import com.zenrovel.sdk.cashbutton.core.advertise.queue.ADQueueFactory
import com.zenrovel.sdk.cashbutton.core.advertise.queue.IADQueueCallback
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderBase
import com.zenrovel.sdk.cashbutton.core.common.AgeVerifyHelper
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.miscellaneous.AnimatorEventCallback
import com.zenrovel.sdk.cashbutton.core.extension.isAlwaysFinishActivitiesEnabled
import com.zenrovel.sdk.cashbutton.core.extension.setOnClickWithDebounce
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.toHtml
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiInventory
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyRvTicketAcquireActivityBinding
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity

import org.joda.time.Period
import org.joda.time.PeriodType

/**
 * Screen for acquiring a reward-video ticket; its views come from the generated binding supplied
 * by AppBaseActivity.
 */
internal class RvTicketAcquireActivity : AppBaseActivity<AvtcbLyRvTicketAcquireActivityBinding>() {

    companion object {
        internal const val NAME = "RvTicketAcquireActivity"
        internal const val CODE = "00000"
        /**
         * Launches with no transition; FLAG_ACTIVITY_CLEAR_TOP makes an instance already in the
         * task come to the front, clearing the activities above it, instead of stacking a second
         * one.
         */
        fun start(activity: Activity, wrapIntent: Boolean = false) {
            activity.start(
                Intent(activity, RvTicketAcquireActivity::class.java).apply {
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                },
                ActivityTransitionType.NONE.value,
                wrapIntent
            )
        }
    }

    private val closeButtonSize = AppConstants.Setting.App.popAD.closeButtonSize
    /**
     * Mirrors the stored receivable count into the acquire button, so it may only be set once the
     * binding exists, after super.onCreate.
     */
    private var acquirableTicketCount: Int = 0
        set(value) {
            field = value
            // For example, a count of 0 disables the button while its text still shows "0" against
            // the configured limit.
            binding.avtCpRtaaButtonAcquire.isEnabled = acquirableTicketCount > 0
            binding.avtCpRtaaButtonAcquire.text = getString(R.string.zenrovel_string_cash_ticket_acquirable_count).format(
                acquirableTicketCount,
                AppConstants.Setting.App.rvTicket.limitCount
            )
        }
    /**
     * Each queue is kept so the lifecycle methods can pause, resume and release it; both stay null
     * until first requested.
     */
    private var openAdQueue: ADQueue? = null
    private var closeAdQueue: ADQueue? = null
    /**
     * Set only after the server accepts a ticket; exitActivity uses it to play the close ad before
     * leaving.
     */
    internal var isTicketAcquired = false

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding.avtCpRtaaButtonAcquire.setOnClickWithDebounce {
            requestInterstitialAdvertise()
        }
        binding.avtCpRtaaIvPageClose.setOnClickWithDebounce {
            exitActivity()
        }
        viewTicketConfig()
        acquirableTicketCount = AppDataStore.RvTicketCondition.receivableCount
        // When the system option to finish activities is on, only a warning dialog appears, and
        // confirming it exits.
        when (isAlwaysFinishActivitiesEnabled()) {
            true -> {
                actionAlwaysActivityFinished()
            }

            else -> {
                AgeVerifyHelper.ageVerify(activity = this) {
                    // The ad starts only if the synced count is above zero; otherwise the
                    // already-received dialog offers the way out.
                    AppDataStore.RvTicketCondition.synchronizationUpdate { availableCount ->
                        when (availableCount > 0) {
                            true -> requestInterstitialAdvertise()
                            else -> actionAlreadyReceived()
                        }
                    }
                    // Hides the manual acquire button while the automatic flow runs;
                    // actionTicketComplete and actionAdvertisementInsufficient show it again.
                    binding.avtCpRtaaButtonAcquire.toVisible(false)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The releases share one try block, so an exception from the banner skips releasing both
        // queues and is only logged.
        try {
            binding.avtCpRtaaLinearBannerView.release()
            openAdQueue?.release()
            closeAdQueue?.release()
        } catch (e: Exception) {
            LogTracer.e {
                "RvTicketAcquireActivity -> onDestroy -> Exception { ${e.message} }"
            }
        }
    }

    override fun onPause() {
        super.onPause()
        binding.avtCpRtaaLinearBannerView.onPause()
        openAdQueue?.onPause()
        closeAdQueue?.onPause()
    }

    override fun onReceiveFlower(actionName: String) {
        super.onReceiveFlower(actionName)
        if (actionName == Flower.ACTION_NAME_RV_TICKET_CONDITION) {
            // The setter writes to views, so the new count is applied through postMainLooper
            // rather than on the calling thread.
            postMainLooper {
                acquirableTicketCount = AppDataStore.RvTicketCondition.receivableCount
            }
        }
    }

    override fun onResume() {
        super.onResume()
        binding.avtCpRtaaLinearBannerView.onResume()
        openAdQueue?.onResume()
        closeAdQueue?.onResume()
    }

    /**
     * Back therefore does nothing; leaving goes through the close button, the dialogs or the
     * finish calls in the callbacks.
     */
    override fun onBackPressed() {
        // onBackPressed() doesn't call super
    }

    private fun viewTicketConfig() {
        val app = AppConstants.Setting.App
        val openTime: Int = app.rvTicket.period
        val acquirableCount: Int = app.rvTicket.limitCount

        // Normalising to the time type turns minutes into hours plus minutes: a period of 90 gives
        // 1 hour and 30 minutes, so the text becomes the hour part followed by the minute part,
        // while 60 gives 1 hour and 0 minutes, so only the hour part is added.
        val diff = Period(0, 0).plusMinutes(openTime).normalizedStandard(PeriodType.time())
        var timeString = ""
        if (diff.hours > 0) {
            timeString += "${diff.hours}시간"
        }
        if (diff.minutes > 0) {
            timeString += "${diff.minutes}분"
        }
        binding.avtCpRtaaIvCashTicket.setImageResource(R.drawable.avtcb_ir_cash_ticket_part_10)
        // The condition string takes the time text and the limit count, and its HTML markup is
        // rendered via toHtml.
        binding.avtCpRtaaTvCashTicketTips.text =
            getString(R.string.zenrovel_string_cash_ticket_acquire_condition).format(timeString, acquirableCount).toHtml
    }

    /**
     * Switches the screen to its failed state, then shows a toast whose callback finishes the
     * activity.
     */
    private fun actionAdvertisementInsufficient(errorCode: Int = 0) {
        binding.avtCpRtaaTvCashTicketTips.text = getString(R.string.zenrovel_string_cash_ticket_advertisement_is_insufficient)
        binding.avtCpRtaaTvCashTicketAcquireTips.text = getString(R.string.zenrovel_string_cash_ticket_acquire_collect_failed)
        binding.avtCpRtaaIvCashTicket.setImageResource(R.drawable.avtcb_ic_ticket_off)
        binding.avtCpRtaaButtonAcquire.toVisible(true)
        binding.avtCpRtaaTvLoadingProgress.toVisible(false)
        val messageId = when (errorCode) {
            // error code of an unknown server response
            9999 -> R.string.zenrovel_string_advertisement_is_unknown_server
            else -> R.string.zenrovel_string_cash_ticket_advertisement_is_insufficient
        }
        showToast(messageId) {
            finish()
        }
    }

    /**
     * Internal so code elsewhere in the module can show it; confirming exits through exitActivity,
     * which may play the close ad.
     */
    internal fun actionAlreadyReceived() {
        MessageDialogHelper.confirm(
            activity = this,
            messageId = R.string.zenrovel_string_cash_ticket_already_received_all_your_tickets
        ) {
            exitActivity()
        }.show()
    }

    private fun actionAlwaysActivityFinished() {
        MessageDialogHelper.confirm(
            activity = this,
            messageId = R.string.zenrovel_string_message_is_always_activity_finished_on_warn_text
        ) {
            exitActivity()
        }.show()
    }

    /**
     * Over 750 ms the ticket image shrinks to half size and back while spinning 720 degrees, two
     * full turns around its vertical axis.
     */
    internal fun actionTicketComplete() {
        AnimatorSet().apply {
            duration = 750L
            playTogether(
                ObjectAnimator.ofFloat(binding.avtCpRtaaIvCashTicket, "scaleX", 1f, 0.5f, 1f),
                ObjectAnimator.ofFloat(binding.avtCpRtaaIvCashTicket, "scaleY", 1f, 0.5f, 1f),
                ObjectAnimator.ofFloat(binding.avtCpRtaaIvCashTicket, "rotationY", 0f, 720f)
            )
            addListener(object : AnimatorEventCallback() {
                // Only when the animation ends does the completion text appear and the acquire
                // button return, so a new request cannot start mid-animation from this button.
                override fun onAnimationEnd(animation: Animator) {
                    binding.avtCpRtaaTvCashTicketAcquireTips.text =
                        getString(R.string.zenrovel_string_cash_ticket_acquire_collect_complete)
                    binding.avtCpRtaaButtonAcquire.toVisible(true)
                    binding.avtCpRtaaTvLoadingProgress.toVisible(false)
                }
            })
            start()
        }
    }

    /**
     * Shows the waiting and progress views and resets the tips text, redrawing the ticket image
     * that a previous failure may have switched to the off icon.
     */
    private fun actionTicketLoading() {
        binding.avtCpRtaaTvLoadingWait.toVisible(true)
        binding.avtCpRtaaTvLoadingProgress.toVisible(true)
        binding.avtCpRtaaTvLoadingWait.text = getString(R.string.zenrovel_string_cash_ticket_acquire_wait).toHtml
        binding.avtCpRtaaTvCashTicketAcquireTips.text = getString(R.string.zenrovel_string_cash_ticket_acquire_ready)
        viewTicketConfig()
    }

    private fun exitActivity() {
        // Without an acquired ticket the activity finishes at once; with one, a loading dialog
        // covers the close ad request.
        when (isTicketAcquired) {
            true -> {
                closeAdQueue = ADQueueFactory.createADQueue(
                    activity = this,
                    adQueueType = ADQueueFactory.ADQueueType.RV_TICKET_CLOSE,
                    callback = object : IADQueueCallback {
                        // Both completion and failure dismiss the dialog and finish, so a missing
                        // close ad never keeps the user on this screen.
                        override fun onComplete(isRewarded: Boolean) {
                            loadingDialog.dismiss()
                            finish()
                        }

                        override fun onFailed(errorCode: Int) {
                            loadingDialog.dismiss()
                            finish()
                        }

                        // The dialog is dismissed before the loaded ad is shown so it does not sit
                        // over the ad.
                        override fun onLoaded(loader: ADLoaderBase) {
                            loadingDialog.dismiss()
                            loader.show()
                        }

                        override fun onOpened() {
                            loadingDialog.dismiss()
                        }
                    }
                ).also {
                    loadingDialog.show()
                    it.requestAD()
                }
            }

            else -> {
                finish()
            }
        }
    }

    private fun requestCashTicketing(videoCompleted: Boolean) {
        // Only a rewarded completion is sent to the server; a non-rewarded one is just logged and
        // the screen stays as it is.
        when (videoCompleted) {
            true -> {
                ApiInventory.postTicket(
                    "e1af96f44db641a2b718bfb1d558eba4",
                    2,
                    callback = object : IEnvelopeCallback<ResVoid> {
                        override fun onSuccess(success: ResVoid) {
                            // Marked before the animation and resyncs, so any later exit already
                            // plays the close ad.
                            isTicketAcquired = true
                            actionTicketComplete()
                            AppDataStore.Ticket.synchronization()
                            // The condition resync refreshes the stored receivable count that
                            // onCreate and onReceiveFlower read.
                            AppDataStore.RvTicketCondition.synchronizationUpdate()
                        }

                        override fun onFailure(failure: EnvelopeFailure) {
                            // A server failure shows the failure dialog and finishes when it is
                            // dismissed; isTicketAcquired stays false.
                            showDialog(failure, this@RvTicketAcquireActivity) {
                                finish()
                            }
                        }
                    }
                )
            }

            else -> {
                LogTracer.e {
                    "RvTicketAcquireActivity -> requestCashTicketing -> is Not videoCompleted}"
                }
            }
        }
    }

    internal fun requestInterstitialAdvertise() {
        // Each call releases the previous queue and builds a new one; the latest one is paused,
        // resumed and released by the lifecycle methods.
        actionTicketLoading()
        // Releasing first keeps a second request, such as one from the acquire button after a
        // completion, from leaving the old queue's ad or callbacks alive.
        openAdQueue?.release()
        openAdQueue = ADQueueFactory.createADQueue(
            activity = this,
            adQueueType = ADQueueFactory.ADQueueType.RV_TICKET_OPEN,
            callback = object : IADQueueCallback {
                override fun onComplete(isRewarded: Boolean) {
                    // The reward flag is passed straight through, so requestCashTicketing decides
                    // whether a ticket is posted.
                    requestCashTicketing(isRewarded)
                }

                override fun onFailed(errorCode: Int) {
                    // Any load failure ends the screen; the error code only selects the toast
                    // text.
                    actionAdvertisementInsufficient(errorCode)
                }

                override fun onLoaded(loader: ADLoaderBase) {
                    loader.show()
                }

                override fun onOpened() {
                    // INVISIBLE hides the waiting text once the ad opens while keeping its layout
                    // space, so the views below do not shift.
                    binding.avtCpRtaaTvLoadingWait.visibility = View.INVISIBLE
                }
            }
        ).also {
            it.requestAD()
        }
    }
}
