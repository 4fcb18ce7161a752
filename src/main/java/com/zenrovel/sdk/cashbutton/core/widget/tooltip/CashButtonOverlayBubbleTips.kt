/*
 * Shows a speech-bubble tip beside a target view, with an arrow pointer that is moved and rotated
 * to face the target. A show call sets the text and measures the bubble. It then posts a delayed
 * runnable that checks the target, picks a side and computes bubble and pointer coordinates from
 * measured sizes and the display size. Finally it reveals the layout and runs the show callback.
 * dismiss cancels the pending show, clears and hides a visible bubble, runs the dismiss callback
 * and posts its own callback.
 */
package com.zenrovel.sdk.cashbutton.core.widget.tooltip

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentCashButtonToolTipsBinding

@SuppressLint("UseCompatLoadingForDrawables", "SetTextI18n")
class CashButtonOverlayBubbleTips constructor(
    context: Context, attrs: AttributeSet? = null
) : BaseFrameLayout<AvtcbLyComponentCashButtonToolTipsBinding>(context, attrs) {

    companion object {
        const val NAME = "CashButtonToolTips"
    }

    /**
     * Runs only when dismiss finds the bubble visible; setOnDisimissCallback replaces it.
     */
    private var onDisimissCallback: () -> Unit = {}

    /**
     * Runs after each placement that reveals the bubble; set directly or through
     * setOnShowCallback.
     */
    internal var onShowCallback: () -> Unit = {}

    /**
     * Each show call overwrites this, so dismiss removes only the most recently posted runnable.
     */
    private var pendingShow: Runnable? = null

    /**
     * Starts hidden; the close icon calls dismiss with its empty default callback.
     */
    init {
        toVisible(false)
        visibility = GONE
        binding.avtCpBaseIvBubbleTipsClose.setOnClickListener { dismiss() }
    }

    /**
     * The callback is posted rather than called, so it runs on a later main-thread turn after the
     * hide, whether or not a bubble was showing.
     */
    fun dismiss(callback: () -> Unit = {}) {
        // A tip still waiting for its delay is not shown after the dismiss.
        removeCallbacks(pendingShow)
        // Keeps the dismiss callback from firing when nothing is shown, e.g. on a second close
        // tap.
        if (isVisible) {
            LogTracer.i { "$NAME -> dismiss" }
            binding.avtCpBaseIvBubbleTipsMessage.text = ""
            toVisible(false)
            onDisimissCallback()
        }
        post { callback() }
    }

    /**
     *
     * tooltips show
     *
     *
     * @param targetView The targetView to show this tip relative to
     * @param messageResID string id of text to display inside the bubble
     */
    fun show(
        targetView: View,
        @StringRes messageResID: Int,
        position: BubbleTipPosition = BubbleTipPosition.AUTO,
        delay: Long = 0L
    ) {
        // The resource is resolved to text now, before any delay.
        show(targetView = targetView, message = context.getString(messageResID), position = position, delay = delay)
    }

    /**
     * tooltips show
     *
     * @param targetView The targetView to show this tip relative to
     * @param message String of text to display inside the bubble
     */
    fun show(
        targetView: View,
        message: String,
        position: BubbleTipPosition = BubbleTipPosition.AUTO,
        delay: Long = 0L
    ) {
        // Text is set and the bubble measured up front, because the placement below reads its
        // measured width and height.
        binding.avtCpBaseIvBubbleTipsMessage.text = message
        binding.avtCpBaseLyBubbleTips.measure(WRAP_CONTENT, WRAP_CONTENT)

        pendingShow = Runnable {
            // Checked after the delay; if the target is hidden, nothing moves and the show
            // callback does not run.
            if (!targetView.isVisible) {
                LogTracer.i { "$NAME -> show return !targetView.isVisible " }
                return@Runnable
            }
            // Placement is posted once more on the bubble layout, so it happens a further
            // main-thread turn after the delay.
            binding.avtCpBaseLyBubbleTips.post {

                var bubbleTipsPosition = position

                val displayWidth = context.resources.displayMetrics.widthPixels
                val displayHeight = context.resources.displayMetrics.heightPixels

                // AUTO gives a side bubble when the target's centre lies in the outer thirds: on a
                // 1080-pixel width the limit is 360, so a centre of 200 or 900 gives DEFAULT. A
                // centre of 540 with y 600 on a 2000-pixel height (cut at 500) gives BOTTOM, else
                // TOP.
                val limitXDefault = displayWidth / 3
                // Uses the target's left edge, not its centre, against half the width; this
                // decides which side a DEFAULT bubble takes.
                var targetPosition: BubbleTargetPosition = if (targetView.x < displayWidth / 2) {
                    BubbleTargetPosition.START
                } else {
                    BubbleTargetPosition.END
                }

                if (position == BubbleTipPosition.AUTO) {
                    val targetViewCenterX = targetView.x + targetView.width / 2
                    bubbleTipsPosition = if (targetViewCenterX < limitXDefault ||
                        targetViewCenterX > displayWidth - limitXDefault
                    ) {
                        BubbleTipPosition.DEFAULT
                    } else if (targetView.y >= displayHeight / 4) {
                        BubbleTipPosition.BOTTOM
                    } else {
                        BubbleTipPosition.TOP
                    }
                }

                LogTracer.i {
                    "$NAME -> show : $message \n" +
                            "position : $position \n" +
                            "binding.avtCpBaseLyBubbleTips.width : ${binding.avtCpBaseLyBubbleTips.measuredWidth}\n" +
                            "targetView.width : ${targetView.width}\n" +
                            "bubbleTipsPosition: $bubbleTipsPosition \n" +
                            "targetPosition: $targetPosition \n" +
                            "targetPositionX: ${targetView.x} \n"
                }

                // Centres the bubble over the target: x 500, target width 100, bubble width 300
                // gives 500 − 150 + 50 = 400.
                var targetXPosition =
                    targetView.x - binding.avtCpBaseLyBubbleTips.measuredWidth / 2 + targetView.measuredWidth / 2
                // Centres the arrow inside the bubble: bubble 300, pointer 40 gives 150 − 20 =
                // 130.
                var xPosition =
                    (binding.avtCpBaseLyBubbleTips.measuredWidth / 2) - (binding.avtCpBaseTooltipsPointer.measuredWidth / 2)
                        .toFloat()

                var pointerXPosition = xPosition
                var pointerYPosition = 0f
                var targetYPosition = 0f
                var rotationDegree: Float = 0f

                when (bubbleTipsPosition) {
                    // The pointer sits just above the bubble's top edge, flipped 180 degrees to
                    // point up at the target.
                    BubbleTipPosition.TOP -> {
                        // bubble 위치를 타겟의 아래에서 묶음
                        targetYPosition = targetView.y + targetView.measuredHeight
                        // pointer 위치
                        pointerYPosition = -(binding.avtCpBaseTooltipsPointer.measuredHeight).div(2.2f)
                        rotationDegree = 180f
                    }

                    // The pointer sits near the bubble's bottom edge, unrotated, pointing down at
                    // the target.
                    BubbleTipPosition.BOTTOM -> {
                        // bubble 위치를 타겟의 위에서 묶음
                        targetYPosition = targetView.y - binding.avtCpBaseLyBubbleTips.measuredHeight
                        // pointer 위치
                        pointerYPosition =
                            (binding.avtCpBaseLyBubbleTips.measuredHeight - (binding.avtCpBaseTooltipsPointer.measuredHeight / 2)).toFloat() * 0.97f
                        rotationDegree = 0f
                    }

                    // AUTO never arrives here, since it was resolved above; it is listed only to
                    // make the when exhaustive.
                    BubbleTipPosition.DEFAULT, BubbleTipPosition.AUTO -> {
                        // Centres the bubble vertically on the target and places it right of a
                        // START target or left of an END target. The pointer goes on the facing
                        // edge, rotated 90 or 270.
                        targetYPosition =
                            targetView.y + (targetView.measuredHeight / 2 - (binding.avtCpBaseLyBubbleTips.measuredHeight / 2))
                        targetXPosition = if (targetPosition == BubbleTargetPosition.START) {
                            targetView.x + targetView.measuredWidth
                        } else {
                            targetView.x - binding.avtCpBaseLyBubbleTips.measuredWidth
                        }
                        // pointer 위치
                        pointerYPosition = binding.avtCpBaseTooltipsPointer.measuredHeight.toFloat()
                        pointerXPosition =
                            if (targetPosition == BubbleTargetPosition.START) -(binding.avtCpBaseTooltipsPointer.measuredWidth).div(
                                2.2f
                            )
                            else (binding.avtCpBaseLyBubbleTips.measuredWidth - (binding.avtCpBaseTooltipsPointer.measuredWidth / 2)).toFloat() * 0.99f
                        rotationDegree =
                            if (targetPosition == BubbleTargetPosition.START) 90f else 270f
                    }
                }

                LogTracer.i { "$NAME ->$targetXPosition $pointerXPosition" }
                // The pointer is positioned before this view moves and becomes visible, so it
                // appears once with its final geometry.
                binding.avtCpBaseTooltipsPointer.x = pointerXPosition
                binding.avtCpBaseTooltipsPointer.y = pointerYPosition
                binding.avtCpBaseTooltipsPointer.rotation = rotationDegree
                x = targetXPosition
                y = targetYPosition
                toVisible(true)
                onShowCallback()
            }
        }
        postDelayed(pendingShow, delay)
    }

    fun setOnDisimissCallback(function: () -> Unit) {
        onDisimissCallback = function
    }

    fun setOnShowCallback(function: () -> Unit) {
        onShowCallback = function
    }

    /**
     * AUTO lets show choose among the other three from where the target sits.
     */
    enum class BubbleTipPosition {
        AUTO,
        DEFAULT,
        TOP,
        BOTTOM
    }

    /**
     * Which half of the display the target's left edge falls in.
     */
    enum class BubbleTargetPosition {
        START,
        END
    }
}
