/*
 * Runs a tap-to-open cash box screen that shows a popup ad part-way through and then claims a
 * reward. onCreate wires an animator and a helper, then, once the ad settings check calls back,
 * syncs the box data and moves from BOX_NON_INITIALIZED to BOX_READY. The helper's second callback
 * moves boxStep to boxType (BOX_WELCOME or BOX), and only then are touch listeners attached. Taps
 * on the box raise the animator's wave level; one level shows the popup ad held in the content
 * container, and another calls the API, whose success moves to BOX_OPEN_COMPLETE and renders the
 * reward.
 */
package com.zenrovel.sdk.cashbutton.ui.cashbox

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
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cashbox.ResCashBoxUse
import com.zenrovel.sdk.cashbutton.core.extension.isAlwaysFinishActivitiesEnabled
import com.zenrovel.sdk.cashbutton.core.extension.setOnClickWithDebounce
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.toHtml
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiCashBox
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyCashBoxAcquireActivityBinding
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity
import com.zenrovel.sdk.cashbutton.ui.boxAnimator.BoxAnimator

internal class CashBoxViewActivity : AppBaseActivity<AvtcbLyCashBoxAcquireActivityBinding>() {

    /**
     * Step the screen is showing now; setCashBoxView chooses which views and texts to show from
     * it.
     */
    private var boxStep: BoxStatusType = BoxStatusType.BOX_NON_INITIALIZED
    /**
     * Step to move to after BOX_READY, set inside the CashBox sync callback before
     * initializeBoxView; setCashBoxView reads it, so it must be assigned before any render.
     */
    private lateinit var boxType: BoxStatusType

    private lateinit var cashBoxViewHelper: BoxViewHelper
    private lateinit var cashBoxAnimator: BoxAnimator

    /**
     * Set by the ad-ready callback; when true, showPopupAD takes its offset from the
     * exclude-network position and shows the extra close-position view.
     */
    private var allowExcludeNetwork: Boolean = false
    /**
     * Stays false for closeDelay after each popup is shown, so the close button does nothing until
     * the delay has passed.
     */
    private var isPopupCloseCondition = false

    /**
     * Shows the ready texts and progress view first, then asks the helper for an interstitial; the
     * helper's completion callback in onCreate moves the screen on to boxType.
     */
    private fun initializeBoxView() {
        binding.avtCpCbaaIvWelecomMessage.toVisible(AppDataStore.CashBox.isFirst)
        boxStep = BoxStatusType.BOX_READY
        this.setCashBoxView()
        this.cashBoxViewHelper.requestInterstitial()
    }

    /**
     * Hides the popup container and empties its content before storing the new ad view, so at most
     * the latest ad is kept.
     */
    private fun requestPopupADSuccessResult(adView: View, allowExcludeNetwork: Boolean) {
        this.allowExcludeNetwork = allowExcludeNetwork
        binding.avtCpCbaaLyPopupAdsContainer.toVisible(false)
        binding.avtCpCbaaLyPopupAdsContent.removeAllViews()
        for (index in 0 until binding.avtCpCbaaLyPopupAdsContent.childCount) {
            val view = binding.avtCpCbaaLyPopupAdsContent.getChildAt(index)
            if (view != null) {
                this.binding.avtCpCbaaLyPopupAdsContent.removeView(view)
            }
        }
        // The ad view is added on a later pass of the view's message queue, so until that runs
        // childCount is zero and showPopupAD shows nothing.
        this.binding.avtCpCbaaLyPopupAdsContent.post {
            this.binding.avtCpCbaaLyPopupAdsContent.addView(adView)
        }
    }

    /**
     * Called on every BOX_WELCOME or BOX render; each call replaces the earlier listeners, so
     * handlers are not stacked.
     */
    private fun setBoxEventListener() {
        this.binding.avtCpCbaaIvCashBox.setOnClickListener { }
        // Returning true consumes every touch event, including those ignored while the popup is
        // visible, so the empty click listener above never fires from touches.
        this.binding.avtCpCbaaIvCashBox.setOnTouchListener { _, event ->
            if (binding.avtCpCbaaLyPopupAdsContainer.visibility != View.VISIBLE) {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        LogTracer.i { "CashBoxViewActivity -> setBoxEventListener -> ACTION_DOWN" }
                        this.cashBoxAnimator.animationBoxTouchDown()
                    }
                    MotionEvent.ACTION_UP -> {
                        LogTracer.i { "CashBoxViewActivity -> setBoxEventListener -> ACTION_UP" }
                        this.cashBoxAnimator.animationBoxTouchUp()
                        // Once the box is open, taps only play the press animation and no longer
                        // raise the wave level.
                        if (this.boxStep != BoxStatusType.BOX_OPEN_COMPLETE) {
                            this.cashBoxAnimator.waveUp()
                            // the popup ad shows part-way up; a full wave opens the box
                            when (this.cashBoxAnimator.boxWaveLevel) {
                                // Only exact level values match, so a tap that lands on any other
                                // level triggers neither the popup nor the API call.
                                8000 -> {
                                    this.showPopupAD()
                                }
                                10000 -> {
                                    this.requestCashBoxUse()
                                }
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
            true
        }
        // Starts this app's own launcher activity if the package manager returns one; a null
        // intent or a thrown exception starts nothing, and finally always closes this screen
        // either way.
        this.binding.avtCpCbaaBtOpenApp.setOnClickListener {
            try {
                val launchIntent = packageManager.getLaunchIntentForPackage(packageName)
                launchIntent?.let {
                    it.addCategory(Intent.CATEGORY_LAUNCHER)
                    it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    startActivity(it)
                }
            } catch (e: Exception) {
                /* do-nothing */
            } finally {
                finish()
            }
        }
        this.binding.avtCpCbaaIvPopupAdsClose.setOnClickListener {
            LogTracer.i { "CashBoxViewActivity -> isPopupCloseCondition -> $isPopupCloseCondition" }
            if (isPopupCloseCondition) {
                this.binding.avtCpCbaaLyPopupAdsContainer.toVisible(false)
            }
        }
    }

    /**
     * rewardText is read only in the BOX_OPEN_COMPLETE branch; other steps use the empty default.
     */
    private fun setCashBoxView(rewardText: String = "") {
        this.binding.avtCpCbaaIvWelecomMessage.toVisible(this.boxType == BoxStatusType.BOX_WELCOME)
        this.binding.avtCpCbaaLyCashBoxTipsDescript2.toVisible(this.boxStep == BoxStatusType.BOX_READY)
        this.binding.avtCpCbaaBtOpenApp.toVisible(this.boxStep == BoxStatusType.BOX_OPEN_COMPLETE)
        this.binding.avtCpCbaaProgressCashBoxReady.toVisible(this.boxStep == BoxStatusType.BOX_READY)

        when (this.boxStep) {
            BoxStatusType.BOX_READY -> {
                this.binding.avtCpCbaaTvCashBoxTipsTitle.text =
                    getString(
                        if (AppDataStore.CashBox.isFirst) {
                            R.string.zenrovel_string_cash_box_welcome_ready_title
                        } else {
                            R.string.zenrovel_string_cash_box_ready_title
                        }
                    )
                this.binding.avtCpCbaaTvCashBoxTipsDescript.text =
                    getString(
                        if (AppDataStore.CashBox.isFirst) {
                            R.string.zenrovel_string_cash_box_welcome_ready_description
                        } else {
                            R.string.zenrovel_string_cash_box_ready_description
                        }
                    ).toHtml
                this.binding.avtCpCbaaTvCashBoxTipsDescript2.text =
                    getString(
                        if (AppDataStore.CashBox.isFirst) {
                            R.string.zenrovel_string_cash_box_welcome_ready_description2
                        } else {
                            R.string.zenrovel_string_cash_box_ready_description2
                        }
                    )
            }
            // Both BOX_WELCOME and BOX show the same open title and description; they differ only
            // in the welcome image visibility set above.
            BoxStatusType.BOX_WELCOME, BoxStatusType.BOX -> {
                this.cashBoxAnimator.textChangeAnimation(
                    this.binding.avtCpCbaaTvCashBoxTipsTitle,
                    getString(R.string.zenrovel_string_cash_box_open_title)
                )
                this.binding.avtCpCbaaTvCashBoxTipsDescript.text =
                    getString(
                        R.string.zenrovel_string_cash_box_open_description
                    ).toHtml
                this.setBoxEventListener()
            }
            // The box drawable is swapped to the open image, and the formatted title inserts
            // rewardText into the completed-title string.
            BoxStatusType.BOX_OPEN_COMPLETE -> {
                LogTracer.i { "CashBoxViewActivity --> setCashBoxView --> BOX_OPEN_COMPLETE--> rewardText: $rewardText" }
                this.cashBoxViewHelper.showToast(rewardText)
                cashBoxAnimator.setBoxAnimationDrawable(R.drawable.avtcb_ic_cash_box_open)
                this.cashBoxAnimator.textChangeAnimation(
                    this.binding.avtCpCbaaTvCashBoxTipsTitle,
                    String.format(getString(R.string.zenrovel_string_cash_box_open_completed_title), rewardText),
                    rewardText.length
                )
                this.binding.avtCpCbaaTvCashBoxTipsDescript.text = getString(R.string.zenrovel_string_cash_box_open_completed_description)
            }
            else -> {}
        }
    }

    /**
     * Positions and shows the popup only if an ad view has already been added; otherwise the call
     * has no effect.
     */
    private fun showPopupAD() {
        val boxProfileSize = resources.getDimension(R.dimen.avt_cp_dimen_box_size)
        val position = if (allowExcludeNetwork) {
            AppConstants.Setting.AppInfo.positionExcludeADNetwork
        } else {
            AppConstants.Setting.CashBox.popAD.position
        }
        val closeDelay = AppConstants.Setting.CashBox.popAD.closeDelay
        LogTracer.i { "CashBoxViewActivity -> showPopupAd -> $boxProfileSize $position $closeDelay" }
        if (binding.avtCpCbaaLyPopupAdsContent.childCount > 0) {
            try {
                val layoutParams = this.binding.avtCpCbaaLyPopupAdsContainer.layoutParams as RelativeLayout.LayoutParams
                // The bottom margin is the box size times the position setting; for example, a
                // 200px box with a position of 0.5 gives a margin of 100px.
                layoutParams.bottomMargin = (boxProfileSize * position).toInt()
                isPopupCloseCondition = false
                // The close gate opens only after closeDelay; showing the popup again resets it to
                // false and starts a new delay.
                binding.avtCpCbaaLyPopupAdsContainer.postDelayed({
                    isPopupCloseCondition = true
                }, closeDelay)
            } catch (e: Exception) {
                // A failed cast or setup is logged, and the container is still made visible below.
                LogTracer.e { "CashBoxViewActivity -> showPopupAD -> Exception -> $e" }
            }
            this.binding.avtCpCbaaLyPopupAdsContainer.toVisible(true)
            this.binding.avtCpCbaaIvPopupAdsClosePosition.toVisible(allowExcludeNetwork)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The same box type is given to both the animator and the helper so they use matching
        // resources.
        val boxViewType = BoxViewType.CASH_BOX
        this.cashBoxAnimator = BoxAnimator(
            this,
            boxViewType,
            binding.avtCpCbaaIvCashBox,
            binding.avtCpCbaaIvWelecomMessage
        )
        // The pair supplies the open and close ad queue types; the last two lambdas are the
        // popup-ad result and the completion step that moves boxStep from READY to boxType.
        this.cashBoxViewHelper = BoxViewHelper(
            this,
            boxViewType,
            Pair(
                ADQueueFactory.ADQueueType.CASH_BOX_OPEN,
                ADQueueFactory.ADQueueType.CASH_BOX_CLOSE
            ),
            PopupADCoordinator.PlacementType.CASH_BOX,
            this.cashBoxAnimator,
            this.loadingDialog,
            { adView, allowExcludeNetwork ->
                this.requestPopupADSuccessResult(adView, allowExcludeNetwork)
            },
            {
                this.boxStep = this.boxType
                this.setCashBoxView()
            }
        )
        // When the always-finish option is on, the helper handles it and the rest of setup is
        // skipped.
        if (isAlwaysFinishActivitiesEnabled(this)) {
            this.cashBoxViewHelper.actionAlwaysActivityFinished()
            return
        }
        this.cashBoxViewHelper.checkADNetworkAndADSettings({
            // Resets the wave level to its starting value before any tap is handled.
            this.cashBoxAnimator.boxWaveLevel = 10000
            this.cashBoxAnimator.setBoxAnimationDrawable(R.drawable.avtcb_ic_cashbox)
            // The page close button is ignored while the popup is visible; after a reward it exits
            // through the helper's exit ad, and before a reward it just finishes.
            this.binding.avtCpCbaaIvPageClose.setOnClickWithDebounce {
                if (this.binding.avtCpCbaaLyPopupAdsContainer.visibility != View.VISIBLE) {
                    if (this@CashBoxViewActivity.boxStep == BoxStatusType.BOX_OPEN_COMPLETE) {
                        this.cashBoxViewHelper.exitActivityAD()
                    } else {
                        finish()
                    }
                }
            }
            // boxType depends on the synced isFirst flag, so it is assigned only inside the sync
            // callback, right before initializeBoxView.
            AppDataStore.CashBox.synchronization {
                this.boxType = if (AppDataStore.CashBox.isFirst) {
                    BoxStatusType.BOX_WELCOME
                } else {
                    BoxStatusType.BOX
                }
                this.initializeBoxView()
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            // Releases run in order inside one try, so an exception in an earlier release skips
            // the later ones and is only logged.
            this.binding.avtCpCbaaLinearBannerView.release()
            this.cashBoxAnimator.clear()
            this.cashBoxViewHelper.onDestroy()
        } catch (e: Exception) {
            LogTracer.e { "CashBoxViewActivity -> onDestroy -> Exception { $e }" }
        }
    }

    override fun onPause() {
        super.onPause()
        this.binding.avtCpCbaaLinearBannerView.onPause()
        this.cashBoxViewHelper.onPause()
    }

    override fun onResume() {
        super.onResume()
        this.binding.avtCpCbaaLinearBannerView.onResume()
        // The popup container is hidden again on every resume, so a popup left open before leaving
        // the screen is not shown on return.
        this.binding.avtCpCbaaLyPopupAdsContainer.toVisible(false)
        this.cashBoxViewHelper.onResume()
    }

    /**
     * Called once the wave reaches its full level; the result decides whether the screen becomes
     * BOX_OPEN_COMPLETE or is closed after an error dialog.
     */
    private fun requestCashBoxUse() {
        ApiCashBox.postCashBoxUse(object : IEnvelopeCallback<ResCashBoxUse> {
            override fun onSuccess(success: ResCashBoxUse) {
                // boxStep must be set before rendering so setCashBoxView takes the completed
                // branch with the reward text.
                boxStep = BoxStatusType.BOX_OPEN_COMPLETE
                setCashBoxView(rewardText = success.rewardText)
                // Cash is re-synced only after the CashBox sync finishes, so the two refreshes run
                // one after the other.
                AppDataStore.CashBox.synchronization {
                    AppDataStore.Cash.synchronization { _, _ -> }
                }
            }

            override fun onFailure(failure: EnvelopeFailure) {
                // The box state is re-synced even on failure; closing the dialog then leaves
                // through the exit ad if a reward was already shown, or otherwise finishes.
                AppDataStore.CashBox.synchronization()
                showDialog(failure = failure, activity = this@CashBoxViewActivity) {
                    if (boxStep == BoxStatusType.BOX_OPEN_COMPLETE) {
                        cashBoxViewHelper.exitActivityAD()
                    } else {
                        finish()
                    }
                }
            }
        })
    }

    companion object {
        const val CODE = "00000"
        const val NAME = "CashBoxViewActivity"

        /**
         * CLEAR_TOP reuses an existing instance in the task and removes activities above it;
         * isFinish is passed through as willFinish.
         */
        fun start(activity: Activity, isFinish: Boolean = false) {
            activity.start(
                intent = Intent(activity, CashBoxViewActivity::class.java).apply {
                    flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                },
                transitionType = ActivityTransitionType.NONE.value,
                willFinish = isFinish
            )
        }
    }
}
