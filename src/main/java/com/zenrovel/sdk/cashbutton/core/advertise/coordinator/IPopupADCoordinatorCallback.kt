/*
 * Receives a popup ad view plus walkthrough flag, or a failure with block flag.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.coordinator

import android.view.View

interface IPopupADCoordinatorCallback {
    fun onSuccess(view: View, isWalkTroughContent: Boolean)
    fun onFailure(isBlocked: Boolean)
}
