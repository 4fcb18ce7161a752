package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.ResTicket
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer

internal class RvTicketConditionRequestCallback(private val callback: (Int) -> Unit) : IEnvelopeCallback<ResTicket> {
    /**
     * On failure the callback gets 0, and the stored receivableCount is not changed.
     */
    override fun onFailure(failure: EnvelopeFailure) {
        LogTracer.e {"AppDataStore#RvTicketCondition -> synchronization -> getTicket -> onFailure -> ${failure.rawValue}"}
        this.callback(0)
        Flower.updatedReceivableBalance()
    }

    override fun onSuccess(success: ResTicket) {
        AppConstants.Account.needAgeVerification = success.needAgeVerification
        AppDataStore.RvTicketCondition.apply {
            // The receivable count is the limit minus the used tickets: a limit of 10 with
            // ticketCount 3 gives 7. It is not clamped, so a ticketCount above the limit gives a
            // negative value.
            receivableCount = (AppConstants.Setting.App.rvTicket.limitCount - success.ticketCount)
            // This runs inside apply, so the callback gets the value just assigned.
            this@RvTicketConditionRequestCallback.callback(this.receivableCount)
        }.setTimeChecker()
        LogTracer.i {"AppDataStore#RvTicketCondition -> synchronization -> getTicket -> onSuccess -> ${success.rawValue}"}
        // Flower is notified on both the success and failure paths.
        Flower.updatedReceivableBalance()
    }
}
