package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.ResTicketCount
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer

internal class TicketSyncCallback(private val callback: () -> Unit) : IEnvelopeCallback<ResTicketCount> {
    /**
     * The callback still runs on failure, and the stored ticket quantity keeps its previous value.
     */
    override fun onFailure(failure: EnvelopeFailure) {
        this.callback()
        LogTracer.e {"AppDataStore#Ticket -> synchronization -> getTicketCount -> onFailure -> ${failure.rawValue}"}
    }

    override fun onSuccess(success: ResTicketCount) {
        // The quantity is stored before the callback, so the callback sees the new count.
        AppDataStore.Ticket.quantity = success.cashTicketCount

        this.callback()
        LogTracer.i {"AppDataStore#Ticket -> synchronization -> getTicketCount -> onSuccess -> ${success.rawValue}"}
    }
}
