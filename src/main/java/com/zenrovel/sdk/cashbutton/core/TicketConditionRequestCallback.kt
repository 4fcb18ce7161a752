/*
 * Handles the reply to a ticket-condition network request. On success it stores the
 * age-verification flag and the receivable ticket count, passes that count to the caller, starts
 * TicketCondition's time checker and logs. On failure it logs and passes zero. Both paths finish
 * by calling Flower.updatedReceivableBalance so listeners see the new balance.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.ResTicket
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer

internal class TicketConditionRequestCallback(
    private val callback: (Int) -> Unit,
) : IEnvelopeCallback<ResTicket> {

    override fun onFailure(failure: EnvelopeFailure) {
        LogTracer.e(trace = TicketConditionRequestFailureLog(failure))
        // A failure reports zero to the caller but leaves the stored receivableCount as it was.
        callback(0)
        Flower.updatedReceivableBalance()
    }

    override fun onSuccess(success: ResTicket) {
        AppConstants.Account.needAgeVerification = success.needAgeVerification
        AppDataStore.TicketCondition.let {
            // tickets still receivable = configured limit minus tickets already held
            it.receivableCount = AppConstants.Setting.App.cashTicket.limitCount - success.ticketCount
            // With limitCount 5 and ticketCount 2 the caller gets 3. The value is not clamped, so
            // holding more than the limit gives a negative count.
            callback(it.receivableCount)
            it.setTimeChecker()
            LogTracer.i(trace = TicketConditionRequestSuccessLog(success))
            Flower.updatedReceivableBalance()
        }
    }
}
