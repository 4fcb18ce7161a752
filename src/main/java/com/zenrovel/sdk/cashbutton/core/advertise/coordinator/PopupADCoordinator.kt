/*
 * Loads one popup ad for a single placement. It tries an SSP loader first and falls back to a
 * native loader only when the SSP attempt fails without being blocked. A request starts only when
 * the account's age-verified flag is set. Each outcome reaches the caller's callback as a view
 * plus an excluded-network flag, or as a failure with a blocked flag. Pause and resume go to
 * whichever loaders exist, and release tears both down.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.coordinator

import android.app.Activity
import android.content.Context
import android.view.View
import com.zenrovel.sdk.cashbutton.core.AppConstants.Setting.Advertise
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.popup.IPopupADCallback
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.popup.PopupADLoader
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.popup.PopupADNativeLoader
import com.zenrovel.sdk.cashbutton.core.common.SSPNetworkHelper
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

class PopupADCoordinator(private val context: Context, val placementType: PlacementType, private val callback: IPopupADCoordinatorCallback) : BaseCoordinator() {
    // The ticket screen passes its activity by this name.
    constructor(activity: Activity, placementType: PlacementType, callback: IPopupADCoordinatorCallback) : this(activity as Context, placementType, callback)

    companion object {
        const val NAME: String = "PopupADCoordinator"
    }

    /**
     * Created only after an unblocked SSP failure, so it stays null in most flows; every use here
     * goes through a safe call.
     */
    private var nativeLoader: PopupADNativeLoader? = null
    private var sspLoader: PopupADLoader? = null

    /**
     * The when has no else branch, so a new PlacementType value needs a branch here and in
     * getSspID before the code compiles.
     */
    private fun getNativeID(): String {
        return when (placementType) {
            PlacementType.CASHBUTTON -> Advertise.placement.cashButton.popupNative
            PlacementType.TICKET -> Advertise.placement.cashTicket.popupNative
            PlacementType.CASH_BOX -> Advertise.placement.cashBox.popupNative
            PlacementType.POP_POP_BOX -> Advertise.placement.poppopBox.popupNative
            PlacementType.ATTENDANCE_BOX -> Advertise.placement.attendanceBox.popupNative
        }
    }

    private fun getSspID(): String {
        return when (placementType) {
            PlacementType.CASHBUTTON -> Advertise.placement.cashButton.popupSSP
            PlacementType.TICKET -> Advertise.placement.cashTicket.popupSSP
            PlacementType.CASH_BOX -> Advertise.placement.cashBox.popupSSP
            PlacementType.POP_POP_BOX -> Advertise.placement.poppopBox.popupSSP
            PlacementType.ATTENDANCE_BOX -> Advertise.placement.attendanceBox.popupSSP
        }
    }

    override fun onPause() {
        this.sspLoader?.onPause()
        this.nativeLoader?.onPause()
    }

    override fun onResume() {
        this.sspLoader?.onResume()
        this.nativeLoader?.onResume()
    }

    /**
     * An exception from either release call skips the remaining steps and is only logged, never
     * rethrown to the caller.
     */
    override fun release() {
        try {
            this.sspLoader?.release()
            this.sspLoader = null
            this.nativeLoader?.release()
            this.nativeLoader = null
            LogTracer.i { "$TAG -> $NAME -> release -> success" }
        } catch (ex: Exception) {
            LogTracer.e { "$TAG -> $NAME -> release -> exception(${ex.message})" }
        }
    }

    /**
     * When the account is not age-verified, no loader is created and the callback is never
     * invoked, so the caller gets neither success nor failure.
     */
    override fun requestAD() {
        if (this.isVerified()) {
            this.requestSSP()
        }
    }

    /**
     * Reached only from CallbackSSPAD.onLoadFailed with isBlocked false; the new loader reports
     * back through CallbackNativeAD.
     */
    private fun requestNative() {
        this.nativeLoader = PopupADNativeLoader(
            context = this.context,
            adUnit = this.getNativeID(),
            callback = CallbackNativeAD(),
        )
        this.nativeLoader?.requestAD()
    }

    private fun requestSSP() {
        this.sspLoader = PopupADLoader(
            context = this.context,
            placementID = this.getSspID(),
            callback = CallbackSSPAD(),
        )
        this.sspLoader?.requestAD()
    }

    private fun isVerified(): Boolean {
        return PrefRepository.Account.ageVerified
    }

    //  SUB-CLASS
    inner class CallbackSSPAD : IPopupADCallback {
        /**
         * A blocked SSP result ends the chain at once, for example onLoadFailed(true) gives
         * onFailure(true) with no native request; onLoadFailed(false) starts the native loader
         * instead of reporting anything.
         */
        override fun onLoadFailed(isBlocked: Boolean) {
            LogTracer.i { "$TAG -> $NAME -> ${placementType.name} -> SSP -> onLoadFailed -> Native -> requestLoad { isBlocked: $isBlocked }" }
            if (isBlocked) {
                callback.onFailure(true)
            } else {
                requestNative()
            }
        }

        override fun onLoadSuccess(view: View, network: Int) {
            LogTracer.i { "$TAG -> $NAME -> ${placementType.name} -> SSP -> onLoadSuccess" }
            // The second argument comes from SSPNetworkHelper, which judges the serving network id
            // against this placement.
            callback.onSuccess(view, SSPNetworkHelper.isExcludedNetwork(network, placementType))
        }
    }

    inner class CallbackNativeAD : IPopupADCallback {
        /**
         * Native is the last fallback, so its failure goes straight to the caller with the
         * loader's own blocked flag.
         */
        override fun onLoadFailed(isBlocked: Boolean) {
            LogTracer.i { "$TAG -> $NAME -> ${placementType.name} -> Native -> onLoadFailed { isBlocked: $isBlocked }" }
            callback.onFailure(isBlocked)
        }

        override fun onLoadSuccess(view: View, network: Int) {
            LogTracer.i { "$TAG -> $NAME -> ${placementType.name} -> Native -> onLoadSuccess" }
            callback.onSuccess(view, SSPNetworkHelper.isExcludedNetwork(network, placementType))
        }
    }

    /**
     * Each value selects one pair of native and SSP ad unit ids from Advertise.placement.
     */
    enum class PlacementType { CASHBUTTON, TICKET, CASH_BOX, POP_POP_BOX, ATTENDANCE_BOX }
}
