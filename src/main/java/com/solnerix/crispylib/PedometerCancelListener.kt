package com.solnerix.crispylib

import com.zenrovel.sdk.cashbutton.ICashButtonCallback
import com.zenrovel.sdk.cashbutton.ui.CashButtonLayout

/**
 * Callback of CashButtonLayout.init: keeps the cash button layout it hands over, which the host
 * then shows, hides and asks on back presses.
 */
class PedometerCancelListener(private val host: AdController) : ICashButtonCallback {
    override fun onSuccess(layout: CashButtonLayout?) {
        host.cashButtonLayout = layout
    }
}
