/*
 * Abstract lifecycle contract: subclasses request, pause, resume and release an ad.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.coordinator

abstract class BaseCoordinator {
    val TAG = "BaseCoordinator"
    abstract fun requestAD()
    abstract fun release()
    abstract fun onResume()
    abstract fun onPause()
}
