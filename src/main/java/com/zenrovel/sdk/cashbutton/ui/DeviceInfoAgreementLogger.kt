/*
 * Logs the given string at info level through LogTracer, labelled as the device ADID request.
 */
package com.zenrovel.sdk.cashbutton.ui

import com.zenrovel.sdk.cashbutton.core.platform.LogTracer

internal object DeviceInfoAgreementLogger : ((String) -> Unit) {
    override fun invoke(it: String) {
        LogTracer.i { "CashButtonLayout -> requestDeviceADID : $it" }
    }
}
