/*
 * Decides which onboarding bubble tip is currently eligible and marks a tip as handled when it is
 * closed. Each predicate combines stored tip flags with feature switches and live balances or
 * availability from AppDataStore, so results change as that data changes. closeWithCondition uses
 * a fixed priority order and updates only the first eligible tip, while hasTips reports whether
 * any tip is eligible. Each predicate is exposed both as a property and as a function; the
 * function's JVM name is changed because both would otherwise compile to the same JVM method
 * signature.
 */
package com.zenrovel.sdk.cashbutton.core.common

import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.base.CashUpBoxType
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import org.joda.time.DateTime

internal object BubbleTipsHelper {
    const val NAME = "BubbleTipsHelper"

    /**
     * Returns the day of the year from 1 to 366, not a timestamp; for example, February 1 gives
     * 32. This is the value written into the tip date fields.
     */
    private fun getTodayForYear(): Int {
        return DateTime().dayOfYear().get()
    }

    /**
     * The branches are checked in priority order and only the first match is updated, so closing
     * twice can clear two different tips.
     */
    fun closeWithCondition() {
        when {
            //Bubble Tips Condition
            isAttendanceBoxButtonTip() -> {
                PrefRepository.Tips.apply {
                    // Turns off the daily guide and records today's date, so the attendance
                    // predicate stays false until another part of the app sets the flag again.
                    showAttendanceBoxDailyGuideTips = false
                    showAttendanceBoxTipDateTime = getTodayForYear()
                }
            }

            isCashButtonTip() -> {
                PrefRepository.Tips.showCashButtonFirstGuideTips = false
            }

            isEmptyCoinTip() -> {
                // Resets the counter to zero rather than clearing a flag.
                PrefRepository.Tips.showDashBoardEmptyCoinTipsCount = 0
            }

            isTicketButtonTip() -> {
                PrefRepository.Tips.showCashTicketFirstGuideTips = false
            }

            isCashBoxTip() -> {
                PrefRepository.Tips.apply {
                    showCashBoxTipsDateTime = getTodayForYear()
                }
            }

            isPopPopBoxTip() -> {
                PrefRepository.Tips.apply {
                    showPopPopBoxTipDateTime = getTodayForYear()
                }
            }
        }
    }

    private fun getTicketCount(): Int {
        // Adds both receivable counts; for example, 2 regular tickets and 1 rewarded-video ticket
        // give 3, which makes the ticket tip eligible.
        return AppDataStore.TicketCondition.receivableCount + AppDataStore.RvTicketCondition.receivableCount
    }


    val hasTips: Boolean
        get() {
            return isAttendanceBoxButtonTip() || isCashButtonTip() || isTicketButtonTip() || isCashBoxTip() || isPopPopBoxTip() || isEmptyCoinTip()
        }

    val isAttendanceBoxButtonTip: Boolean
        get() = isAttendanceBoxButtonTip()

    @JvmName("checkAttendanceBoxButtonTip")
    fun isAttendanceBoxButtonTip(): Boolean {
        // This tip and the empty-coin tip both require a zero balance but opposite attendance-box
        // availability, so they are never eligible at the same time.
        return PrefRepository.Tips.showAttendanceBoxTips &&
                AppConstants.Setting.AttendanceBox.useAttendanceBox &&
                AppDataStore.AttendanceBox.isAvailable() &&
                (AppDataStore.Coin.balance == 0) &&
                PrefRepository.Tips.showAttendanceBoxDailyGuideTips
    }

    val isCashBoxTip: Boolean
        get() = isCashBoxTip()

    @JvmName("checkCashBoxTip")
    fun isCashBoxTip(): Boolean {
        // This tip can be eligible only while the cash-up button is in CASH_BOX mode, so it
        // excludes the pop-pop box tip.
        return PrefRepository.Tips.showCashBoxTips &&
                AppConstants.Setting.CashBox.useCashBox &&
                AppDataStore.CashBox.isAvailable() &&
                AppDataStore.CashUpButton.type == CashUpBoxType.CASH_BOX
    }

    val isCashButtonTip: Boolean
        get() = isCashButtonTip()

    @JvmName("checkCashButtonTip")
    fun isCashButtonTip(): Boolean {
        // This check reads the coin count stored in preferences, whereas the other tips read the
        // AppDataStore balance.
        return PrefRepository.Tips.showCashButtonFirstGuideTips &&
                PrefRepository.Account.coin > 0
    }

    val isEmptyCoinTip: Boolean
        get() = isEmptyCoinTip()

    @JvmName("checkEmptyCoinTip")
    fun isEmptyCoinTip(): Boolean {
        return PrefRepository.Tips.hasShowEmptyCoinTips &&
                (AppDataStore.Coin.balance == 0) &&
                (!AppDataStore.AttendanceBox.isAvailable())
    }

    val isPopPopBoxTip: Boolean
        get() = isPopPopBoxTip()

    @JvmName("checkPopPopBoxTip")
    fun isPopPopBoxTip(): Boolean {
        return PrefRepository.Tips.showPopPopBoxTips &&
                AppConstants.Setting.PopPopBox.usePopPopBox &&
                AppDataStore.PopPopBox.isAvailable() &&
                AppDataStore.CashUpButton.type == CashUpBoxType.POPPOP_BOX
    }

    val isTicketButtonTip: Boolean
        get() = isTicketButtonTip()

    @JvmName("checkTicketButtonTip")
    fun isTicketButtonTip(): Boolean {
        // All three conditions must hold, including the ticket feature being enabled and at least
        // one receivable ticket across both sources.
        return PrefRepository.Ticket.use &&
                PrefRepository.Tips.showCashTicketFirstGuideTips &&
                getTicketCount() > 0
    }
}
