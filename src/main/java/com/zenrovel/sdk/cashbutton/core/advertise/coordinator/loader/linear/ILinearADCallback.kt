/*
 * Callback for a banner load: the loaded view, or failure flagged as blocked.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.linear

import android.view.View

internal interface ILinearADCallback {
    fun onLoadFailed(apiBlocked: Boolean)
    fun onLoadSuccess(view: View)
}
