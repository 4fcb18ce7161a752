/*
 * Runs the pop-pop box screen, where the user taps a box to raise its wave level, may be shown a
 * popup ad on the way, and finally claims a reward from the server. The BoxAnimator draws the box
 * and text changes, and the BoxViewHelper handles ad loading, interstitials, toasts and exits,
 * reporting back through the two callbacks given to it in onCreate. The box's progress lives in
 * boxStep, which moves from BOX_READY to the welcome or plain box type and then to
 * BOX_OPEN_COMPLETE. setPopPopBoxView redraws the screen from boxStep and attaches the touch
 * handlers once the box can be opened. Every close path checks whether the popup ad container is
 * visible and checks boxStep, so it can choose between exitActivityAD and finish.
 */
package com.zenrovel.sdk.cashbutton.ui.poppopbox

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.PopupADCoordinator
import com.zenrovel.sdk.cashbutton.core.advertise.queue.ADQueueFactory
import com.zenrovel.sdk.cashbutton.core.common.BoxViewHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.BoxStatusType
import com.zenrovel.sdk.cashbutton.core.entity.base.BoxViewType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.poppopbox.ResPopPopBoxUse
import com.zenrovel.sdk.cashbutton.core.extension.toHtml
import com.zenrovel.sdk.cashbutton.core.extension.isAlwaysFinishActivitiesEnabled
import com.zenrovel.sdk.cashbutton.core.extension.setOnClickWithDebounce
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiPopPopBox
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyPoppopBoxAcquireActivityBinding
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity
import com.zenrovel.sdk.cashbutton.ui.boxAnimator.BoxAnimator

class PopPopBoxViewActivity : AppBaseActivity<AvtcbLyPoppopBoxAcquireActivityBinding>() {
    companion object {
        const val CODE = "00000"
        const val NAME = "PopPopBoxViewActivity"

        /**
         * Opens this screen with FLAG_ACTIVITY_CLEAR_TOP and no transition, so a copy already on
         * the back stack is reused instead of stacked. isEmbedded is passed on as the start
         * extension's willFinish argument.
         */
        fun start(activity: Activity, isEmbedded: Boolean = false) = activity.start(
            intent = Intent(activity, PopPopBoxViewActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            },
            transitionType = ActivityTransitionType.NONE.value,
            willFinish = isEmbedded
        )
    }

    /**
     * The helper and animator are created at the start of onCreate, before anything reads them;
     * the animator is built first because the helper takes it as an argument.
     */
    private lateinit var popPopBoxViewHelper: BoxViewHelper
    private lateinit var popPopBoxAnimator: BoxAnimator
    /**
     * boxType is set only inside the PopPopBox synchronization callback; it records whether this
     * is the first-time welcome box or a plain box, and it later replaces boxStep when the ad load
     * fails.
     */
    private lateinit var boxType: BoxStatusType
    private var boxStep: BoxStatusType = BoxStatusType.BOX_NON_INITIALIZED
    /**
     * allowExcludeNetwork and isPopupCloseCondition are written by the ad callbacks and
     * showPopupAD; they decide where the popup ad sits and when its close button starts working.
     */
    private var allowExcludeNetwork: Boolean = false
    private var isPopupCloseCondition: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this@PopPopBoxViewActivity.popPopBoxAnimator = BoxAnimator(
            this@PopPopBoxViewActivity,
            boxViewType = BoxViewType.POP_POP_BOX,
            boxView = this@PopPopBoxViewActivity.binding.avtCpPbaaIvPoppopBox,
            welcomeMessageView = this@PopPopBoxViewActivity.binding.avtCpPbaaIvWelecomMessage
        )
        this@PopPopBoxViewActivity.popPopBoxViewHelper = BoxViewHelper(
            activity = this@PopPopBoxViewActivity,
            boxViewType = BoxViewType.POP_POP_BOX,
            adQueueType = Pair(
                ADQueueFactory.ADQueueType.POP_POP_BOX_OPEN,
                ADQueueFactory.ADQueueType.POP_POP_BOX_CLOSE
            ),
            adPlacementType = PopupADCoordinator.PlacementType.POP_POP_BOX,
            boxAnimator = this@PopPopBoxViewActivity.popPopBoxAnimator,
            loadingDialog = this@PopPopBoxViewActivity.loadingDialog,
            adResponseSuccess = { adView, isExcludeNetwork ->
                requestPopupADSuccessResult(adView, isExcludeNetwork)
            },
            adResponseFailed = {
                this@PopPopBoxViewActivity.boxStep = this@PopPopBoxViewActivity.boxType
                setPopPopBoxView()
            }
        )

        // When the device setting to finish activities at once is on, the helper takes its own
        // exit path and the box is never set up.
        if (isAlwaysFinishActivitiesEnabled(this@PopPopBoxViewActivity)) {
            this@PopPopBoxViewActivity.popPopBoxViewHelper.actionAlwaysActivityFinished()
        } else {
            this@PopPopBoxViewActivity.popPopBoxViewHelper.checkADNetworkAndADSettings {
                // The wave starts at 10000; the touch handler compares the level after each waveUp
                // with 8000 and 10000 to pick its next step.
                this@PopPopBoxViewActivity.popPopBoxAnimator.boxWaveLevel = 10000
                this@PopPopBoxViewActivity.popPopBoxAnimator.setBoxAnimationDrawable(
                    drawableID = R.drawable.avtcb_ic_poppopbox
                )

                this@PopPopBoxViewActivity.binding.avtCpPbaaIvPageClose.setOnClickWithDebounce {
                    // Closing is ignored while the popup ad is visible, so the ad has to be
                    // dismissed through its own close button first.
                    if (this@PopPopBoxViewActivity.binding.avtCpPbaaLyPopupAdsContainer.visibility != View.VISIBLE) {
                        if (boxStep == BoxStatusType.BOX_OPEN_COMPLETE) {
                            this@PopPopBoxViewActivity.popPopBoxViewHelper.exitActivityAD()
                        } else {
                            finish()
                        }
                    }
                }

                // Local PopPopBox data is refreshed before the box is drawn, so isFirst is current
                // when boxType and the welcome texts are chosen.
                AppDataStore.PopPopBox.synchronization {
                    this@PopPopBoxViewActivity.boxType = when (AppDataStore.PopPopBox.isFirst) {
                        true -> BoxStatusType.BOX_WELCOME
                        else -> BoxStatusType.BOX
                    }
                    initializeBoxView()
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Teardown errors are logged rather than thrown, so a failure in one release call skips
        // the later ones but does not crash the destroy.
        try {
            this@PopPopBoxViewActivity.binding.avtCpPbaaLinearBannerView.release()
            this@PopPopBoxViewActivity.popPopBoxAnimator.clear()
            this@PopPopBoxViewActivity.popPopBoxViewHelper.onDestroy()
        } catch (e: Exception) {
            LogTracer.e { "$NAME -> onDestroy -> Exception { $e }" }
        }
    }

    override fun onPause() {
        super.onPause()
        this@PopPopBoxViewActivity.binding.avtCpPbaaLinearBannerView.onPause()
        this@PopPopBoxViewActivity.popPopBoxViewHelper.onPause()
    }

    override fun onResume() {
        super.onResume()
        this@PopPopBoxViewActivity.binding.avtCpPbaaLinearBannerView.onResume()
        // Any popup ad left open is hidden each time the screen comes back to the front.
        this@PopPopBoxViewActivity.binding.avtCpPbaaLyPopupAdsContainer.toVisible(false)
        this@PopPopBoxViewActivity.popPopBoxViewHelper.onResume()
    }

    private fun initializeBoxView() {
        this@PopPopBoxViewActivity.binding.avtCpPbaaIvWelecomMessage.toVisible(
            isVisible = AppDataStore.PopPopBox.isFirst
        )
        // Drawing in the READY step shows the progress indicator and ready tips;
        // requestInterstitial then starts the ad flow, whose result arrives through the helper's
        // callbacks.
        this@PopPopBoxViewActivity.boxStep = BoxStatusType.BOX_READY
        setPopPopBoxView()
        this@PopPopBoxViewActivity.popPopBoxViewHelper.requestInterstitial()
    }

    /**
     * Stores the exclude-network flag and keeps the ad view hidden inside the content container;
     * it is revealed later by showPopupAD.
     */
    private fun requestPopupADSuccessResult(adView: View, allowExcludeNetwork: Boolean) {
        this@PopPopBoxViewActivity.allowExcludeNetwork = allowExcludeNetwork
        this@PopPopBoxViewActivity.binding.avtCpPbaaLyPopupAdsContainer.toVisible(isVisible = false)
        this@PopPopBoxViewActivity.binding.avtCpPbaaLyPopupAdsContent.removeAllViews()
        // The add is posted to the content view's queue, so it runs after removeAllViews on a
        // later pass of the main thread; showPopupAD shows nothing until this has added a child.
        this@PopPopBoxViewActivity.binding.avtCpPbaaLyPopupAdsContent.post {
            this@PopPopBoxViewActivity.binding.avtCpPbaaLyPopupAdsContent.addView(adView)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private fun setBoxEventListener() {
        // The empty click listener makes the view clickable. Because the touch listener returns
        // false, the view's own touch handling then claims ACTION_DOWN and goes on receiving
        // ACTION_UP, so taps still reach the touch listener below.
        this@PopPopBoxViewActivity.binding.avtCpPbaaIvPoppopBox.setOnClickListener {
            // no-op; box interaction is handled by the touch listener
        }
        // Calling this again replaces the existing listeners rather than adding more, because each
        // set call keeps only one listener.
        this@PopPopBoxViewActivity.binding.avtCpPbaaIvPoppopBox.setOnTouchListener { view, event ->
            if (this@PopPopBoxViewActivity.binding.avtCpPbaaLyPopupAdsContainer.visibility != View.VISIBLE) {
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        LogTracer.i { "$NAME -> setBoxEventListener -> ACTION_DOWN" }
                        this@PopPopBoxViewActivity.popPopBoxAnimator.animationBoxTouchDown()
                    }
                    MotionEvent.ACTION_UP -> {
                        LogTracer.i { "$NAME -> setBoxEventListener -> ACTION_UP" }
                        this@PopPopBoxViewActivity.popPopBoxAnimator.animationBoxTouchUp()
                        if (this@PopPopBoxViewActivity.boxStep != BoxStatusType.BOX_OPEN_COMPLETE) {
                            this@PopPopBoxViewActivity.popPopBoxAnimator.waveUp()
                            // Traced case: after waveUp, a level of 8000 shows the popup ad and a
                            // level of 10000 claims the reward; any other level only changes the
                            // animation.
                            when (this@PopPopBoxViewActivity.popPopBoxAnimator.boxWaveLevel) {
                                8000 -> showPopupAD()
                                10000 -> requestPopPopBoxUse()
                            }
                        }
                    }
                }
            }
            // Returning false leaves the event unconsumed, so the view's own handling also sees
            // the touch.
            false
        }

        this@PopPopBoxViewActivity.binding.avtCpPbaaBtClose.setOnClickListener {
            if (this@PopPopBoxViewActivity.binding.avtCpPbaaLyPopupAdsContainer.visibility != View.VISIBLE) {
                if (this@PopPopBoxViewActivity.boxStep == BoxStatusType.BOX_OPEN_COMPLETE) {
                    this@PopPopBoxViewActivity.popPopBoxViewHelper.exitActivityAD()
                } else {
                    finish()
                }
            }
        }

        this@PopPopBoxViewActivity.binding.avtCpPbaaIvPopupAdsClose.setOnClickListener {
            LogTracer.i { "$NAME -> isPopupCloseCondition -> $isPopupCloseCondition" }
            // The popup ad cannot be closed until the delay started in showPopupAD has run out.
            if (this@PopPopBoxViewActivity.isPopupCloseCondition) {
                binding.avtCpPbaaLyPopupAdsContainer.toVisible(isVisible = false)
            }
        }
    }

    private fun requestPopPopBoxUse() {
        ApiPopPopBox.postPopPopBoxUse(object : IEnvelopeCallback<ResPopPopBoxUse> {
            override fun onFailure(failure: EnvelopeFailure) {
                // After a failed claim, local box data is resynced and an error dialog is shown;
                // its action leaves through the ad exit if the box was already opened, and
                // otherwise just finishes.
                AppDataStore.PopPopBox.synchronization()
                showDialog(
                    failure = failure,
                    activity = this@PopPopBoxViewActivity
                ) {
                    if (boxStep == BoxStatusType.BOX_OPEN_COMPLETE) {
                        popPopBoxViewHelper.exitActivityAD()
                    } else {
                        finish()
                    }
                }
            }

            override fun onSuccess(success: ResPopPopBoxUse) {
                // The step is set before the redraw so the open-complete branch runs; the cash
                // sync then runs only after the PopPopBox sync has finished.
                this@PopPopBoxViewActivity.boxStep = BoxStatusType.BOX_OPEN_COMPLETE
                setPopPopBoxView(rewardText = success.rewardText)
                AppDataStore.PopPopBox.synchronization {
                    AppDataStore.Cash.synchronization { _, _ -> }
                }
            }
        })
    }

    /**
     * Redraws all box widgets from boxStep and boxType. rewardText is needed only by the
     * open-complete branch, and the other callers leave it at its default.
     */
    private fun setPopPopBoxView(rewardText: String = "") {
        this@PopPopBoxViewActivity.binding.avtCpPbaaIvWelecomMessage.toVisible(
            isVisible = this@PopPopBoxViewActivity.boxType == BoxStatusType.BOX_WELCOME
        )
        this@PopPopBoxViewActivity.binding.avtCpPbaaLyPoppopBoxTipsDescript2.toVisible(
            isVisible = this@PopPopBoxViewActivity.boxStep == BoxStatusType.BOX_READY
        )
        this@PopPopBoxViewActivity.binding.avtCpPbaaBtClose.toVisible(
            isVisible = this@PopPopBoxViewActivity.boxStep == BoxStatusType.BOX_OPEN_COMPLETE
        )
        this@PopPopBoxViewActivity.binding.avtCpPbaaProgressPoppopBoxReady.toVisible(
            isVisible = this@PopPopBoxViewActivity.boxStep == BoxStatusType.BOX_READY
        )

        when (this@PopPopBoxViewActivity.boxStep) {
            BoxStatusType.BOX_READY -> {
                // Each text in the READY step uses the welcome string when isFirst is exactly
                // true, and the regular string otherwise.
                AppDataStore.PopPopBox.let { notification ->
                    this@PopPopBoxViewActivity.binding.avtCpPbaaTvPoppopBoxTipsTitle.text = getString(
                        (notification.isFirst)
                            .takeIf { it == true }
                            ?.let { R.string.zenrovel_string_poppop_box_welcome_ready_title }
                            ?: R.string.zenrovel_string_poppop_box_ready_title
                    )
                    val descriptText = getString(
                        (notification.isFirst)
                            .takeIf { it == true }
                            ?.let { R.string.zenrovel_string_poppop_box_welcome_ready_description }
                            ?: R.string.zenrovel_string_poppop_box_ready_description
                    )
                    this@PopPopBoxViewActivity.binding.avtCpPbaaTvPoppopBoxTipsDescript.text =
                        descriptText.toHtml
                    this@PopPopBoxViewActivity.binding.avtCpPbaaTvPoppopBoxTipsDescript2.text =
                        getString(
                            (notification.isFirst)
                                .takeIf { it == true }
                                ?.let { R.string.zenrovel_string_poppop_box_welcome_ready_description2 }
                                ?: R.string.zenrovel_string_poppop_box_ready_description2
                        )
                }
            }
            // Both openable states use the same texts and attach the box, close and popup-close
            // handlers; before this the box has no touch handling.
            BoxStatusType.BOX_WELCOME, BoxStatusType.BOX -> {
                val title = getString(R.string.zenrovel_string_poppop_box_open_title)
                popPopBoxAnimator.textChangeAnimation(
                    this@PopPopBoxViewActivity.binding.avtCpPbaaTvPoppopBoxTipsTitle,
                    title
                )
                val descriptText = getString(R.string.zenrovel_string_poppop_box_open_description)
                this@PopPopBoxViewActivity.binding.avtCpPbaaTvPoppopBoxTipsDescript.text =
                    descriptText.toHtml

                setBoxEventListener()
            }
            BoxStatusType.BOX_OPEN_COMPLETE -> {
                LogTracer.i { "$NAME --> setPopPopBoxView --> BOX_OPEN_COMPLETE--> rewardText: $rewardText" }

                this@PopPopBoxViewActivity.popPopBoxViewHelper.showToast(rewardText = rewardText)
                this@PopPopBoxViewActivity.popPopBoxAnimator.setBoxAnimationDrawable(
                    drawableID = R.drawable.avtcb_ic_pop_box_open
                )

                val title = getString(R.string.zenrovel_string_poppop_box_open_completed_title)
                // The completed title is a format string with the reward text in it. Its length is
                // passed to the text animation along with the full title.
                val rewardAppendTitle = String.format(title, rewardText)
                popPopBoxAnimator.textChangeAnimation(
                    this@PopPopBoxViewActivity.binding.avtCpPbaaTvPoppopBoxTipsTitle,
                    rewardAppendTitle,
                    rewardText.length
                )
                this@PopPopBoxViewActivity.binding.avtCpPbaaTvPoppopBoxTipsDescript.text = getString(
                    R.string.zenrovel_string_poppop_box_open_completed_description
                )
            }
            else -> Unit
        }
    }

    private fun showPopupAD() {
        // The container's bottom margin is the box height times a position factor. For example,
        // with a 300-pixel box and a factor of 0.5, bottomMargin becomes 150. The exclude-network
        // factor is used when the ad reported that flag.
        val boxHeight = resources.getDimension(R.dimen.avt_cp_dimen_box_size)
        val position: Float = when (allowExcludeNetwork) {
            true -> AppConstants.Setting.AppInfo.positionExcludeADNetwork
            else -> AppConstants.Setting.PopPopBox.popAD.position
        }
        val delay: Long = AppConstants.Setting.PopPopBox.popAD.closeDelay

        LogTracer.i { "$NAME -> showPopupAD -> { height: $boxHeight, position: $position, delay: $delay }" }

        // The popup is shown only if an ad view has already been added to the content container.
        if (this@PopPopBoxViewActivity.binding.avtCpPbaaLyPopupAdsContent.childCount > 0) {
            try {
                (this@PopPopBoxViewActivity.binding.avtCpPbaaLyPopupAdsContainer.layoutParams as RelativeLayout.LayoutParams).apply {
                    bottomMargin = (boxHeight * position).toInt()
                }
                this@PopPopBoxViewActivity.isPopupCloseCondition = false
                // The close button is locked at first and unlocks after closeDelay milliseconds on
                // the main thread; each call restarts the lock with its own delayed post.
                Handler(Looper.getMainLooper()).postDelayed({
                    this@PopPopBoxViewActivity.isPopupCloseCondition = true
                }, delay)
            } catch (e: Exception) {
                LogTracer.e { "$NAME -> showPopupAD -> Exception -> ${e.message} " }
            }
            // If the layout params cast fails, the error is logged and the container is still
            // shown; the close-position view appears only for exclude-network ads.
            this@PopPopBoxViewActivity.binding.avtCpPbaaIvPopupAdsClosePosition.toVisible(allowExcludeNetwork)
            this@PopPopBoxViewActivity.binding.avtCpPbaaLyPopupAdsContainer.toVisible(isVisible = true)
        }
    }
}
