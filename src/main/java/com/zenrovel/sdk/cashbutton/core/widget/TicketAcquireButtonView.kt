/*
 * Renders a ticket acquire button that shows the current ticket count against a limit, plus a text
 * stating how long it takes to acquire tickets, for either cash tickets or RV tickets. Two pieces
 * of state drive everything: `acquirType`, fixed by `initialize`, and `ticketCount`, assigned from
 * outside. Changing either one re-runs `setView`, which re-syncs the matching condition store and
 * redraws every text, color, icon and background. A tap goes through `landingActivity`, and only
 * when at least one ticket is held does it run an age check and then open the matching acquire
 * screen. Until `initialize` supplies an activity, taps do nothing and the view renders as the
 * cash type.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View

import androidx.annotation.ColorInt
import androidx.annotation.DrawableRes

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.AgeVerifyHelper
import com.zenrovel.sdk.cashbutton.core.extension.setOnClickWithDebounce
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentTicketAcquireButtonBinding
import com.zenrovel.sdk.cashbutton.ui.ticket.CashTicketAcquireActivity
import com.zenrovel.sdk.cashbutton.ui.ticket.RvTicketAcquireActivity

import org.joda.time.Period
import org.joda.time.PeriodType

internal class TicketAcquireButtonView constructor(context: Context, attrs: AttributeSet? = null) : BaseFrameLayout<AvtcbLyComponentTicketAcquireButtonBinding>(context, attrs) {

    companion object {
        const val NAME = "TicketAcquirButton"
        const val TYPE_CASH_TICKET = 1
        const val TYPE_RV_TICKET = 2
    }

    private var activity: Activity? = null
    private var mClickListener: View.OnClickListener? = null
    /**
     * Derived on each read from `ticketCount`, and it drives the colors, icon, background and
     * whether a tap does anything. For example, a count of 0 gives the gray background, the "off"
     * icon and an ignored tap, while 1 turns them all "on".
     */
    val isTicketAcquire: Boolean
        get() {
            return (this.ticketCount > 0)
        }
    private var acquirType = TYPE_CASH_TICKET

    /**
     * Every assignment redraws the whole view through `setView`, even when the value has not
     * changed.
     */
    var ticketCount = 0
        set(value) {
            field = value
            setView()
        }

    private fun getSubTitle(): String {
        return context.getString(
            if (acquirType == TYPE_CASH_TICKET) R.string.zenrovel_string_button_touch_for_acquire_ticket
            else R.string.zenrovel_string_button_rv_for_acquire_ticket
        )
    }

    private fun getTitle(): String {
        return context.getString(R.string.zenrovel_string_button_acquire_ticket)
    }

    /**
     * Read from the app settings on every access. Any type other than the cash type falls back to
     * the RV settings.
     */
    private val ticketLimitCount: Int
        get() {
            return if (acquirType == TYPE_CASH_TICKET) AppConstants.Setting.App.cashTicket.limitCount
            else AppConstants.Setting.App.rvTicket.limitCount
        }

    /**
     * Holds the acquire interval in minutes, since `getTicketAcquireTime` adds it with
     * `plusMinutes`.
     */
    private val period: Int
        get() {
            return if (acquirType == TYPE_CASH_TICKET) AppConstants.Setting.App.cashTicket.period
            else AppConstants.Setting.App.rvTicket.period
        }

    @DrawableRes
    private fun getBgColor(): Int {
        return if (isTicketAcquire) {
            R.drawable.avtcb_shp_rt_ff9100_r4
        } else {
            R.drawable.avtcb_shp_rt_c1bfd4_r4
        }
    }

    @DrawableRes
    private fun getButtonIconResID(): Int {
        return if (acquirType == TYPE_CASH_TICKET) {
            if (this.isTicketAcquire) R.drawable.avtcb_ic_acquire_ticket_on else R.drawable.avtcb_ic_acquire_ticket_off
        } else {
            if (this.isTicketAcquire) R.drawable.avtcb_ic_acquire_rv_ticket_on else R.drawable.avtcb_ic_acquire_rv_ticket_off
        }
    }

    @ColorInt
    private fun getTextColor(): Int {
        return when (isTicketAcquire) {
            false -> Color.parseColor("#8a98a7")
            true -> Color.parseColor("#ffffffff")
        }
    }

    private fun getCountStr(count: Int): String {
        return "$count"
    }

    private fun getLimitCountStr(limitCount: Int): String {
        return "/" + limitCount
    }

    /**
     * The format string gets the hours-and-minutes text first and the limit count second.
     */
    private fun getAcquireConditionDescription(ticketLimitCount: Int): String {
        return String.format(
            context.getString(R.string.zenrovel_string_cash_ticket_acquire_button_condition_description),
            this.getTicketAcquireTime(),
            ticketLimitCount
        )
    }

    // Formats the acquire period as an hours and minutes text
    private fun getTicketAcquireTime(): String {
        // Normalizing to a time-only period splits the minutes into hours and minutes. For
        // example, 90 gives 1 hour and 30 minutes, so both parts are appended, while 60 gives only
        // the hours part. A period of zero or less leaves both parts at zero or below, so the
        // result is an empty string.
        val period: Period = Period(0, 0).plusMinutes(this.period).normalizedStandard(PeriodType.time())
        var value = ""
        if (period.hours > 0) {
            value = "${period.hours}시간"
        }
        if (period.minutes > 0) {
            value = "$value${period.minutes}분"
        }
        return value
    }


    init {
        // Every tap on the content layout goes through `landingActivity`, which applies the count
        // and activity checks.
        binding.avtCpCtablLyContent.setOnClickWithDebounce {
            this.landingActivity()
        }
    }

    /**
     * Expects `TYPE_CASH_TICKET` or `TYPE_RV_TICKET`. The activity kept here is the one later used
     * for the age check and for starting the acquire screen.
     */
    fun initialize(_activity: Activity, acquirType: Int) {
        activity = _activity
        this.acquirType = acquirType
        this.setView()
    }

    private fun setView() {
        LogTracer.i { "Ticket_$acquirType count :${this.ticketCount} // ${this.ticketLimitCount} isTicketAcquire: ${this.isTicketAcquire} ${this.getAcquireConditionDescription(this.ticketLimitCount)}" }
        // Each render also triggers a sync update on the condition store that matches the current
        // type.
        if (this.acquirType == TYPE_CASH_TICKET) AppDataStore.TicketCondition.synchronizationUpdate()
        else AppDataStore.RvTicketCondition.synchronizationUpdate()


        binding.avtCpCtablTvDescription.text = this.getAcquireConditionDescription(this.ticketLimitCount)
        binding.avtCpCtablTvTitle.text = this.getTitle()
        binding.avtCpCtablTvSubTitle.text = this.getSubTitle()
        binding.avtCpCtablTvTicketCount.text = this.getCountStr(this.ticketCount)
        binding.avtCpCtablTvTicketLimitCount.text = this.getLimitCountStr(this.ticketLimitCount)
        // All five texts share a single color taken from `isTicketAcquire`.
        binding.avtCpCtablTvDescription.setTextColor(this.getTextColor())
        binding.avtCpCtablTvTitle.setTextColor(this.getTextColor())
        binding.avtCpCtablTvSubTitle.setTextColor(this.getTextColor())
        binding.avtCpCtablTvTicketCount.setTextColor(this.getTextColor())
        binding.avtCpCtablTvTicketLimitCount.setTextColor(this.getTextColor())
        binding.avtCpCtablBtTicket.setImageResource(this.getButtonIconResID())
        binding.avtCpCtablLyContent.setBackgroundResource(this.getBgColor())
    }

    private fun landingActivity() {
        // With no tickets, the tap is ignored and no age check runs.
        if (!isTicketAcquire) return
        // Stays null until `initialize` is called, so taps made before that open nothing.
        activity?.let { safeActivity ->
            AgeVerifyHelper.ageVerify(
                safeActivity,
                if (acquirType == TYPE_CASH_TICKET) AgeVerifyHelper.Position.CASH_TICKET else AgeVerifyHelper.Position.ETC
            ) {
                // A type that is neither constant opens no screen, even though the view still
                // renders it with the RV settings.
                if (acquirType == TYPE_CASH_TICKET) {
                    CashTicketAcquireActivity.start(safeActivity)
                } else if (acquirType == TYPE_RV_TICKET) {
                    RvTicketAcquireActivity.start(safeActivity)
                }
            }
        }
    }
}
