/*
 * Stores the popup notice items from a successful popup response in AppDataStore.AppPopups and
 * then runs the callback. A failure stores nothing but still runs the callback, so the caller
 * continues either way.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.ResPopup
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

internal class AppPopupsSynchronizationCallback(private val callback: () -> Unit) :
    IEnvelopeCallback<ResPopup> {

    override fun onSuccess(success: ResPopup) {
        AppDataStore.AppPopups.fillPopupNoticeItems(success.popupItems)

        this.callback()
    }

    override fun onFailure(failure: EnvelopeFailure) {
        this.callback()
    }
}
