/*
 * Hosts a draggable floating cash button and its bubble tooltip over an Activity. Touch,
 * long-press, drop-zone and movement handling go to a CashButtonFloaterDragHelper through
 * callbacks wired in init. Callers must run initialize first: it waits for layout, places the
 * button at a stored, configured or default position, and only then lets moves be saved. show and
 * hide delegate to the helper, gated by isShowCondition. A one-second CountDownTimer calls show
 * again if the helper has not confirmed a show in time.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import android.util.AttributeSet
import androidx.core.view.isVisible
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.common.AttendanceMissionHelper
import com.zenrovel.sdk.cashbutton.core.common.CashButtonFloaterDragHelper
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.core.widget.tooltip.CashButtonOverlayBubbleTips
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentOverlayCashButtonBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import org.joda.time.DateTime

internal class OverlayCashButtonLayout constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseFrameLayout<AvtcbLyComponentOverlayCashButtonBinding>(context, attrs) {
    companion object {
        /**
         * Prefix for every log line written by this class.
         */
        const val NAME = "OverlayCashButton#Layout"
        const val SHOW_LIMIT_COUNT = 1
    }

    /**
     * getDimension yields pixels as a Float; toInt truncates, and the result is passed as both the
     * floater's width and height.
     */
    private val buttonSize: Int = context.resources.getDimension(R.dimen.avt_cp_dimen_cash_button_size).toInt()
    /**
     * Chosen once at construction, with the general tip winning over the overlay tip and -1
     * meaning no tooltip; showBubbleTips re-reads the flags later, so a flag cleared meanwhile
     * still suppresses the tip.
     */
    private val overlayTooltipMessageResID: Int =
        when {
            PrefRepository.Tips.showCashButtonTips -> R.string.zenrovel_string_balloon_text
            PrefRepository.Tips.showCashButtonOverlayTips && AppConstants.Setting.CashButton.useOverlayButton -> R.string.zenrovel_string_balloon_overlay_tips
            else -> -1
        }
    private lateinit var activity: Activity
    private var onButtonClickListener: OnClickListener? = null
    private lateinit var overlayCashButtonDragHelper: CashButtonFloaterDragHelper
    private var countDownTimer: CountDownTimer? = null

    /**
     * Set by landingCloseDropZone while the button is over the close zone; while true,
     * isShowCondition fails, and within this class only show(resetClose = true) clears it.
     */
    var isCloseCashButton = false
    /**
     * Last state passed to onStateChanged; the button may only show while it equals STATE_HIDDEN.
     */
    private var bottomBehaviorState = BottomSheetBehavior.STATE_HIDDEN
    private var isOverlayBubbleTipsAutoClose = false
    /**
     * Becomes true inside the drag helper's initialize callback; until then positions reported by
     * the helper are not persisted.
     */
    private var isInitialized = false

    init {
        // activity is lateinit, so the layout must be built with an Activity context; otherwise
        // reading it when constructing the drag helper below throws.
        if (context is Activity) {
            activity = context as Activity
        }

        // Stays GONE until initialize makes it INVISIBLE and the helper shows it.
        binding.avtCpBaseOverlayCashButtonView.visibility = GONE

        // These callbacks use the drag helper assigned below; they only run after construction,
        // once it is set.
        binding.avtCpBaseOverlayBubbletips.setOnDisimissCallback {
            overlayCashButtonDragHelper.setButtonAlpha(AppConstants.Setting.CashButton.alpha)
        }

        binding.avtCpBaseOverlayBubbletips.setOnShowCallback {
            overlayCashButtonDragHelper.setButtonAlpha(1f)
        }

        // The helper drives all touch handling, and its callbacks fade the drag zone in on long
        // press and out on release, action or hide.
        overlayCashButtonDragHelper = CashButtonFloaterDragHelper(
            activity,
            binding.avtCpBaseOverlayCashButtonView,
            this,
            binding.avtCpBaseDropZoneView,
            actionCallback = {
                actionCashButton()
                binding.avtCpBaseWrapDragZone.animate().setDuration(400).alpha(0f).withEndAction {
                    // GONE is set only in the end action, so the zone stays on screen for the 400
                    // ms fade to alpha 0.
                    binding.avtCpBaseWrapDragZone.visibility = GONE
                }.start()
            },
            longPressActionCallback = {
                overlayCashButtonDragHelper.setButtonAlpha(1f)
                binding.avtCpBaseOverlayBubbletips.dismiss()

                if (isShow()) {
                    // The fade-in starts from alpha 0 and happens only while the button is shown,
                    // so a long press on a hidden button does not reveal the drop zone.
                    binding.avtCpBaseWrapDragZone.visibility = VISIBLE
                    binding.avtCpBaseWrapDragZone.alpha = 0f
                    binding.avtCpBaseWrapDragZone.animate().setDuration(400).alpha(1f).start()
                }
            },
            landingCloseDropZone = { isClose ->
                binding.avtCpBaseOverlayBubbletips.dismiss()

                isCloseCashButton = isClose

                binding.avtCpTvDropZoneInfo.text = context.getString(
                    when {
                        // Over the close zone the title and description describe hiding and the
                        // delete icon appears; elsewhere the description is blanked and the icon
                        // removed.
                        isClose -> R.string.zenrovel_string_title_hide_the_cash_button
                        else -> R.string.zenrovel_string_move_the_cash_button
                    }
                )

                binding.avtCpTvDropZoneInfoDescription.text = when {
                    isClose -> context.getString(R.string.zenrovel_string_description_hide_the_cash_button)
                    else -> ""
                }

                binding.avtCpIvDropZoneDelete.visibility = when {
                    isClose -> VISIBLE
                    else -> GONE
                }
            },
            hideCallback = {
                binding.avtCpBaseWrapDragZone.animate().setDuration(400).alpha(0f).withEndAction {
                    binding.avtCpBaseWrapDragZone.visibility = GONE
                }.start()
            },
            moveAnimationEndCallback = { x, y ->
                if (isInitialized) {
                    // Guarded so that positions reported before initialize finishes are not
                    // written to preferences.
                    PrefRepository.CashButton.apply {
                        positionX = x
                        positionY = y
                        LogTracer.i { "$NAME -> moveAnimationEndCallback {$positionX, $positionY }" }
                    }
                }
            },
            touchActionUp = {
                overlayCashButtonDragHelper.setButtonAlpha(AppConstants.Setting.CashButton.alpha)
                binding.avtCpBaseWrapDragZone.animate().setDuration(400).alpha(0f).withEndAction {
                    binding.avtCpBaseWrapDragZone.visibility = GONE
                }.start()
            }
        )
    }

    /**
     * Acts only while the button is shown; it hides first, and the stored listener receives the
     * button view only inside the hide callback.
     */
    private fun actionCashButton() {
        if (isShow()) {
            hide {
                binding.avtCpBaseOverlayBubbletips.dismiss()
                onButtonClickListener?.onClick(binding.avtCpBaseOverlayCashButtonView)
            }
        }
    }

    // -999f marks a position that has not been set
    internal val positionX: Float
        get() = when {
            (PrefRepository.CashButton.hasPositionValue.not()) -> when {
                (AppConstants.Setting.CashButton.startPositionX != -999f) -> AppConstants.Setting.CashButton.startPositionX
                else -> -999f
            }
            else -> when {
                (PrefRepository.CashButton.positionX != -999f) -> PrefRepository.CashButton.positionX
                else -> -999f
            }
        }

    /**
     * Same rule as positionX: the configured start value is used until a position has been stored,
     * then the stored one. For example, no stored value and startPositionY = 1200f gives 1200f,
     * while -999f in either source falls through as -999f, so initialize uses its default
     * placement.
     */
    internal val positionY: Float
        get() = when {
            (PrefRepository.CashButton.hasPositionValue.not()) -> when {
                (AppConstants.Setting.CashButton.startPositionY != -999f) -> AppConstants.Setting.CashButton.startPositionY
                else -> -999f
            }
            else -> when {
                (PrefRepository.CashButton.positionY != -999f) -> PrefRepository.CashButton.positionY
                else -> -999f
            }
        }

    /**
     * Showing needs all four: the bottom sheet hidden, cashButtonStatus on, the button not dropped
     * on the close zone, and no custom cash button in use.
     */
    private fun isShowCondition(): Boolean {
        LogTracer.i { "$NAME -> isShowCondition -> $bottomBehaviorState status : ${CashButtonConfig.cashButtonStatus} isShow : ${isShow()} isCloseCashButton: $isCloseCashButton binding.avtCpBaseOverlayCashButtonView.isVisible :${binding.avtCpBaseOverlayCashButtonView.isVisible}" }
        return bottomBehaviorState == BottomSheetBehavior.STATE_HIDDEN &&
            CashButtonConfig.cashButtonStatus &&
            isCloseCashButton.not() &&
            CashButtonConfig.useCustomCashButton.not()
    }

    /**
     * isNotifyTips selects the server message stored in preferences; otherwise the resource
     * tooltip chosen at construction is used. Nothing is shown while inspecting or while a guide
     * popup is present.
     */
    private fun showBubbleTips(isNotifyTips: Boolean = false) {
        if (CashButtonConfig.inspecting) return
        if (AttendanceMissionHelper.hasGuidePopup.not()) {
            if (isNotifyTips) {
                if (PrefRepository.Tips.showNotifyTips) {
                    if (PrefRepository.Tips.messageNotifyTips.isNotEmpty()) {
                        binding.avtCpBaseOverlayBubbletips.post {
                            with(PrefRepository.Tips) {
                                binding.avtCpBaseOverlayBubbletips.show(
                                    message = messageNotifyTips,
                                    targetView = binding.avtCpBaseOverlayCashButtonView,
                                    position = CashButtonOverlayBubbleTips.BubbleTipPosition.AUTO,
                                    delay = 1000
                                )
                                // Clearing both the message and the flag after showing makes a
                                // server tip appear once.
                                messageNotifyTips = ""
                                showNotifyTips = false
                            }
                        }
                    }
                }
            } else if (overlayTooltipMessageResID != -1) {
                if (isShow()) {
                    binding.avtCpBaseOverlayCashButtonView.post {
                        with(PrefRepository.Tips) {
                            // The flags are read again inside post, since they may change between
                            // scheduling and running.
                            if (showCashButtonTips) {
                                showCashButtonTips = false
                                // Auto-close applies only if a retry expiry had already been
                                // recorded before this display; the expiry is then moved
                                // dayInterval days ahead of now.
                                isOverlayBubbleTipsAutoClose = hasShowCashButtonTipsRetryExpireDateTime
                                showCashButtonTipsRetryExpireDateTime = DateTime().plusDays(AppConstants.Setting.BubbleTip.dayInterval).millis

                                if (isOverlayBubbleTipsAutoClose) {
                                    // postDelayed takes milliseconds, so the tip is dismissed
                                    // closeInterval ms after this runs.
                                    binding.avtCpBaseOverlayBubbletips.postDelayed({ binding.avtCpBaseOverlayBubbletips.dismiss() }, AppConstants.Setting.BubbleTip.closeInterval.toLong())
                                }
                            } else if (showCashButtonOverlayTips) {
                                showCashButtonOverlayTips = false
                            } else {
                                // With neither flag set, the alpha and tooltip are left untouched.
                                return@post
                            }
                            // The button is fully opaque while the tip shows; the dismiss callback
                            // set in init restores the configured alpha.
                            overlayCashButtonDragHelper.setButtonAlpha(1f)
                            binding.avtCpBaseOverlayBubbletips.show(
                                messageResID = overlayTooltipMessageResID,
                                targetView = binding.avtCpBaseOverlayCashButtonView,
                                position = CashButtonOverlayBubbleTips.BubbleTipPosition.AUTO,
                                delay = 1000
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Restarts the countdown from its full second; it does nothing until initialize has created
     * the timer.
     */
    private fun startTimer() {
        countDownTimer?.cancel()
        countDownTimer?.start()
    }

    internal fun stopTimer() {
        countDownTimer?.cancel()
    }

    fun initialize(needButtonAction: Boolean = false, callback: () -> Unit = {}) {
        // A repeated call skips setup and runs callback at once; on the first call, callback runs
        // only after the helper reports the parent size.
        if (isInitialized) {
            LogTracer.i { "$NAME -> isInitialized $needButtonAction" }
            callback()
            return
        }
        // Posted so it runs after layout, which lets the helper report real parent dimensions.
        binding.avtCpBaseOverlayCashButtonView.post {
            binding.avtCpBaseOverlayCashButtonView.visibility = INVISIBLE

            // A single one-second interval; onFinish calls show again, and show's completion
            // callback cancels it, so it fires only when the helper has not confirmed a show
            // within a second.
            countDownTimer = object : CountDownTimer(1000L, 1000) {
                override fun onFinish() {
                    LogTracer.i { "$NAME -> onFinish!" }
                    show(false)
                }

                override fun onTick(millisUntilFinished: Long) {
                    LogTracer.i { "$NAME -> onTick! ${millisUntilFinished / 1000}" }
                }
            }

            overlayCashButtonDragHelper.initialize(
                floaterWidth = buttonSize,
                floaterHeight = buttonSize,
                useOverlayButton = AppConstants.Setting.CashButton.useOverlayButton,
                callback = { parentWidth, parentHeight ->
                    LogTracer.i {
                        "$NAME ->  initialize hasPositionValue : ${PrefRepository.CashButton.hasPositionValue}" +
                            "\n StartPosition : {${AppConstants.Setting.CashButton.startPositionX}, ${AppConstants.Setting.CashButton.startPositionY}} " +
                            "\n CurrentPosition : {${binding.avtCpBaseOverlayCashButtonView.x} ${binding.avtCpBaseOverlayCashButtonView.y}}" +
                            "\n PrefPosition : {${PrefRepository.CashButton.positionX}, ${PrefRepository.CashButton.positionY}}"
                    }

                    binding.avtCpBaseOverlayCashButtonView.run {
                        // Without a position, the button goes to 80% of the parent width; for
                        // example, a parent 1080 px wide gives x = 864.
                        x = when {
                            (positionX == -999f) -> (parentWidth * 0.80).toFloat()
                            else -> positionX
                        }
                        // The default y is the parent height minus the bottom-margin dimension in
                        // pixels; for example, 2000 - 150 gives 1850.
                        y = when {
                            (positionY == -999f) -> parentHeight - resources.getDimensionPixelSize(R.dimen.avt_cp_base_Button_margin_bottom)
                            else -> positionY
                        }.toFloat()
                        // Records the final coordinates as the helper's start point before the
                        // layout is marked initialized.
                        overlayCashButtonDragHelper.setStartPosition(x, y)
                    }

                    isInitialized = true

                    LogTracer.i { "$NAME -> isInitialized $parentWidth $parentHeight ${binding.avtCpBaseOverlayCashButtonView.x}, ${binding.avtCpBaseOverlayCashButtonView.y}, ${binding.avtCpBaseOverlayCashButtonView.resources.getDimensionPixelSize(R.dimen.avt_cp_base_Button_margin_bottom)}" }

                    callback()
                }
            )
        }
    }

    fun onStateChanged(bottomBehaviorState: Int) {
        // Stored before show() so that isShowCondition sees it; any state other than STATE_HIDDEN
        // makes that show return without acting.
        this.bottomBehaviorState = bottomBehaviorState
        show()
    }

    fun refresh() {
        binding.avtCpBaseOverlayCashButtonView.requestRefresh()
        binding.avtCpBaseOverlayCashButtonView.updateButtonState()

        // While inspecting, the tooltip is dismissed, matching showBubbleTips, which shows nothing
        // in that mode.
        if (CashButtonConfig.inspecting) {
            binding.avtCpBaseOverlayBubbletips.dismiss()
        }
    }

    fun setButtonAlpha(alpha: Float) {
        overlayCashButtonDragHelper.setButtonAlpha(alpha)
        // Flags the button view to use a custom alpha after the helper has applied this value.
        binding.avtCpBaseOverlayCashButtonView.isUseCustomAlpha = true
    }

    fun show(needButtonAction: Boolean = true, resetClose: Boolean = false, callback: () -> Unit = {}) {
        // Clearing the close flag before the condition check lets a caller undo a drop on the
        // close zone.
        if (resetClose) {
            isCloseCashButton = false
        }

        if (isShowCondition().not()) {
            return
        }

        LogTracer.i { "$NAME -> show  try -> ${binding.avtCpBaseOverlayCashButtonView.x}, ${binding.avtCpBaseOverlayCashButtonView.y}, ${binding.avtCpBaseOverlayCashButtonView.isVisible}" }

        // The retry timer is armed only when the button is not already shown.
        if (isShow().not()) {
            startTimer()
        }

        // The button shows at the configured alpha; the completion callback stops the timer after
        // running the caller's callback.
        overlayCashButtonDragHelper.show(AppConstants.Setting.CashButton.alpha) {

            LogTracer.i { "$NAME -> show callback -> ${binding.avtCpBaseOverlayCashButtonView.x}, ${binding.avtCpBaseOverlayCashButtonView.y}" }

            callback()
            stopTimer()
        }
    }

    fun showServerBubbleTips() {
        // Server tips are skipped entirely whenever the button itself may not be shown.
        if (isShowCondition().not()) return
        showBubbleTips(true)
    }

    fun showWithBubbleTips() {
        if (isShowCondition().not()) return
        // Tips are requested in show's completion callback, so they target a shown button;
        // showBubbleTips also checks isShow itself.
        show { showBubbleTips() }
    }

    fun hide(hideCallback: () -> Unit = {}) {
        overlayCashButtonDragHelper.hide {
            hideCallback()
            // The tooltip is dismissed after hideCallback has run.
            binding.avtCpBaseOverlayBubbletips.dismiss()
        }
    }

    fun isShow(): Boolean {
        // Shown state comes from the drag helper, not from this view's own visibility.
        return overlayCashButtonDragHelper.isShow()
    }

    fun onPause() {
        // Cancels a pending countdown, so no show retry fires while paused.
        stopTimer()
    }

    fun onResume() {
        // Restarts the countdown, which calls show after one second unless a show completion stops
        // it first.
        startTimer()
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        // The listener is stored rather than attached, so it is not called on taps of the layout
        // itself; actionCashButton calls it with the button view after hiding.
        this.onButtonClickListener = listener
    }
}
