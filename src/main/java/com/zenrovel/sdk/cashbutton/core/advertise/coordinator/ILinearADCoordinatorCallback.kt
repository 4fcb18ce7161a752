/*
 * Receives a linear ad's view on success, or a failure with block flag.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.coordinator

import android.view.View

interface ILinearADCoordinatorCallback {
    fun oSuccess(view: View)
    fun onFailure(isBlocked: Boolean)
}
