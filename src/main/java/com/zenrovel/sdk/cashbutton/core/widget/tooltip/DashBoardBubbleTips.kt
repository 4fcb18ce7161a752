/*
 * Shows a single dashboard tip chosen from the BubbleTipsHelper flags. getStatus and tipMessage
 * check those flags in the same fixed order: attendance, cash, empty coin, ticket, cash box, pop
 * box. The first flag that is set decides the tip. show() passes through the inspecting, tutorial
 * and hasTips gates, sets the message, pads the bubble by endPosition and bounces it in. dismiss()
 * hides the bubble only when the status it is given is still the current one, then calls
 * BubbleTipsHelper.closeWithCondition.
 */
package com.zenrovel.sdk.cashbutton.core.widget.tooltip

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.BounceInterpolator
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.BubbleTipsHelper
import com.zenrovel.sdk.cashbutton.core.common.TutorialHelper
import com.zenrovel.sdk.cashbutton.core.extension.AnimationExtension
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentDashBoardBubbleToolTipsBinding

class DashBoardBubbleTips(context: Context, attr: AttributeSet? = null) :
    BaseFrameLayout<AvtcbLyComponentDashBoardBubbleToolTipsBinding>(context, attr) {

    companion object {
        const val NAME = "DashBoardBubbleTips"
    }

    /**
     * The values follow the flag priority used by getStatus. NONE means no flag is set.
     */
    enum class TipStatus {
        ATTENDANCE, CASH, EMPTY_COIN, TICKET, CASH_BOX, POP_BOX, NONE
    }

    init {
        this.visibility = View.GONE

        binding.avtCpBaseIvBubbleTipsClose.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Recomputed on every read and used as right padding by show(). Attendance, cash and
     * empty-coin tips use position1, and ticket uses position2. Cash-box and pop-box tips use
     * position3 when PrefRepository.Ticket.use is true, otherwise position2. For example, a
     * cash-box tip with tickets in use gets position3.
     */
    private val endPosition: Float
        get() {
            return this.context.resources.getDimension(
                when {
                    BubbleTipsHelper.isAttendanceBoxButtonTip || BubbleTipsHelper.isCashButtonTip || BubbleTipsHelper.isEmptyCoinTip -> {
                        R.dimen.avt_cp_dimen_bubble_tips_end_position1
                    }
                    BubbleTipsHelper.isTicketButtonTip -> {
                        R.dimen.avt_cp_dimen_bubble_tips_end_position2
                    }
                    BubbleTipsHelper.isCashBoxTip || BubbleTipsHelper.isPopPopBoxTip -> {
                        if (PrefRepository.Ticket.use) {
                            R.dimen.avt_cp_dimen_bubble_tips_end_position3
                        } else {
                            R.dimen.avt_cp_dimen_bubble_tips_end_position2
                        }
                    }
                    else -> R.dimen.avt_cp_dimen_bubble_tips_end_position1
                }
            )
        }

    /**
     * Recomputed on every read, with the same priority as getStatus. If both the cash and ticket
     * flags are set, the cash-button string is returned.
     */
    private val tipMessage: String
        get() {
            val tipMsg = this.context.getString(
                when {
                    BubbleTipsHelper.isAttendanceBoxButtonTip -> R.string.zenrovel_string_attendance_box_open_tips
                    BubbleTipsHelper.isCashButtonTip -> R.string.zenrovel_string_touch_the_button_to_save_coin
                    BubbleTipsHelper.isEmptyCoinTip -> R.string.zenrovel_string_balloon_tips
                    BubbleTipsHelper.isTicketButtonTip -> R.string.zenrovel_string_touch_the_button_to_save_ticket
                    BubbleTipsHelper.isCashBoxTip -> R.string.zenrovel_string_cash_box_open_tips
                    BubbleTipsHelper.isPopPopBoxTip -> R.string.zenrovel_string_poppop_box_open_tips
                    else -> -1
                }
            )

            return tipMsg
        }

    /**
     * The default argument is evaluated at call time, so a bare dismiss() always matches. An
     * explicit status closes the bubble only if that tip is still current. For example,
     * dismiss(TICKET) while the status is CASH does nothing.
     */
    fun dismiss(_status: TipStatus = getStatus()) {
        if (this.visibility == View.VISIBLE && _status == getStatus()) {
            binding.avtCpBaseIvBubbleTipsMessage.text = ""
            this.visibility = View.GONE
            this.alpha = 0.0F
            BubbleTipsHelper.closeWithCondition()
        }
    }

    /**
     * The first flag that is true wins, so the order of these branches sets the priority.
     */
    fun getStatus(): TipStatus {
        return when {
            BubbleTipsHelper.isAttendanceBoxButtonTip -> TipStatus.ATTENDANCE
            BubbleTipsHelper.isCashButtonTip -> TipStatus.CASH
            BubbleTipsHelper.isEmptyCoinTip -> TipStatus.EMPTY_COIN
            BubbleTipsHelper.isTicketButtonTip -> TipStatus.TICKET
            BubbleTipsHelper.isCashBoxTip -> TipStatus.CASH_BOX
            BubbleTipsHelper.isPopPopBoxTip -> TipStatus.POP_BOX
            else -> TipStatus.NONE
        }
    }

    /**
     * The gates run in order. Only the hasTips and empty-message failures actively dismiss a
     * bubble that is already showing; the other gates just return.
     */
    fun show() {
        if (CashButtonConfig.inspecting) {
            LogTracer.i { "DashBoardBubbleTips -> show () CashButtonConfig.inspecting" }
            return
        }

        if (TutorialHelper.hasTutorial) {
            LogTracer.i { "DashBoardBubbleTips -> show () TutorialHelper.hasTutorial" }
            return
        }

        if (!BubbleTipsHelper.hasTips) {
            LogTracer.i { "DashBoardBubbleTips -> show () !hasTips" }
            this.dismiss()
            return
        }

        if (this.tipMessage.isEmpty()) {
            LogTracer.i { "DashBoardBubbleTips -> show () tipMessage.isEmpty()" }
            this.dismiss()
            return
        }

        // dismiss() clears the text, so a match means this tip is already on screen. Returning
        // here avoids replaying the scale-in animation.
        if (this.tipMessage == binding.avtCpBaseIvBubbleTipsMessage.text.toString()) {
            LogTracer.i { "DashBoardBubbleTips -> show () (tipMessage == binding.avtCpBaseIvBubbleTipsMessage.text.toString())" }
            return
        }

        LogTracer.i { "DashBoardBubbleTips -> show() endPosition : $endPosition tipMessage : ${this.tipMessage}" }

        binding.avtCpBaseIvBubbleTipsMessage.text = this.tipMessage

        // Alpha must be restored because dismiss() sets it to 0.
        this.alpha = 1F
        this.visibility = View.VISIBLE

        // The dimension is in pixels, and toInt truncates any fraction, e.g. 12.7 becomes 12.
        setPadding(0, 0, this.endPosition.toInt(), 0)

        AnimationExtension.run {
            this@DashBoardBubbleTips.scaleIn(
                interpolator = BounceInterpolator(),
                duration = 100
            )
        }
    }

}
