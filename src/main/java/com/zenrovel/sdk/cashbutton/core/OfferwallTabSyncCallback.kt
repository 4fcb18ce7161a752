package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import org.joda.time.DateTime

internal class OfferwallTabSyncCallback(private val callback: () -> Unit) : IEnvelopeCallback<ResVoid> {
    /**
     * The callback still runs on failure, and the stored tab and condition time stay as they were.
     */
    override fun onFailure(failure: EnvelopeFailure) {
        this.callback()
        LogTracer.i {"AppDataStore#OfferwallTabSynchronization -> synchronization -> getOfferwallTab -> onFailure -> ${failure.rawValue}"}
    }

    override fun onSuccess(success: ResVoid) {
        // next refresh point: midnight of the next day after noon, otherwise noon of today
        val nextHour = DateTime().toString("HH")
        // "HH" yields 00 to 23, so from noon onward the next point is the following day's
        // midnight, and before noon it is today's noon.
        val nextTimeString = when (nextHour.toLong() >= 12) {
            // The pattern appends a fixed hour to yyyyMMdd, giving a ten-digit number that orders
            // the same way as time, so it can be compared as a Long.
            true -> DateTime().plusDays(1).toString("yyyyMMdd00")
            false -> DateTime().toString("yyyyMMdd12")
        }
        val nextTimeLong = nextTimeString.toLong()

        // The condition time and the tab JSON are written together, so a stored tab always comes
        // with its next refresh point.
        PrefRepository.OfferWall.apply {
            conditionTime = nextTimeLong
            tabJson = success.rawValue
        }

        // The callback runs only after both values are stored.
        this.callback()
        LogTracer.i {"AppDataStore#OfferwallTabSynchronization -> synchronization -> getOfferwallTab -> onSuccess -> ${success.rawValue}"}
    }
}
