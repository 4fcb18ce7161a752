/*
 * Loads one linear ad for a placement, trying an SSP loader first and falling back to a native
 * loader. requestAD starts only when the account's age is verified. The SSP callback then either
 * reports a blocked failure to the caller or launches the native request, whose result is
 * forwarded unchanged. Both loaders are built at construction, but each request replaces the
 * relevant one with a fresh instance. Pause, resume, release and isLoaded therefore act on
 * whichever instances are current.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.coordinator

import android.content.Context
import android.view.View
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.linear.ILinearADCallback
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.linear.LinearADLoader
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.linear.LinearADNativeLoader
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

internal class LinearADCoordinator(
    private val context: Context,
    internal val placementType: PlacementType,
    private val callback: ILinearADCoordinatorCallback
) : BaseCoordinator() {

    /**
     * Selects the SSP placement ID and appears in every callback log line; the native ID does not
     * vary with it.
     */
    enum class PlacementType {
        TICKET,
        INAPP,
        CASH_BOX,
        RV_TICKET,
        POP_POP_BOX,
        ATTENDANCE_BOX
    }

    /**
     * Built eagerly so lifecycle calls and isLoaded have a target before any request; requestSSP
     * replaces it, and this class never calls requestAD on this first instance.
     */
    private var sspLoader: LinearADLoader? = LinearADLoader(context = context, placementID = getSspID(), placementType = placementType, callback = CallbackSSPAD())
    private var nativeLoader: LinearADNativeLoader? = LinearADNativeLoader(context = context, adPlacementId = getNativeID(), callback = CallbackNativeAD())

    /**
     * Every placement type maps to the same in-app native ID, so the native fallback shares one
     * placement across all types.
     */
    private fun getNativeID(): String {
        return when (placementType) {
            PlacementType.INAPP, PlacementType.CASH_BOX, PlacementType.TICKET, PlacementType.RV_TICKET, PlacementType.POP_POP_BOX, PlacementType.ATTENDANCE_BOX -> {
                AppConstants.Setting.Advertise.placement.inApp.linearNative
            }
        }
    }

    /**
     * Each placement type has its own SSP ID; the exhaustive when stops a new enum value from
     * compiling until it is mapped here.
     */
    private fun getSspID(): String {
        return when (placementType) {
            PlacementType.INAPP -> AppConstants.Setting.Advertise.placement.inApp.linearSSP
            PlacementType.TICKET -> AppConstants.Setting.Advertise.placement.cashTicket.linearSSP
            PlacementType.CASH_BOX -> AppConstants.Setting.Advertise.placement.cashBox.linearSSP
            PlacementType.RV_TICKET -> AppConstants.Setting.Advertise.placement.rvTicket.linearSSP
            PlacementType.POP_POP_BOX -> AppConstants.Setting.Advertise.placement.poppopBox.linearSSP
            PlacementType.ATTENDANCE_BOX -> AppConstants.Setting.Advertise.placement.attendanceBox.linearSSP
        }
    }

    /**
     * Builds and starts a fresh native loader; the field now points at it, so later pause, resume
     * and release reach only this instance.
     */
    private fun requestNative() {
        nativeLoader = LinearADNativeLoader(context = context, adPlacementId = getNativeID(), callback = CallbackNativeAD())
            .apply { requestAD() }
    }

    /**
     * Last step in the chain: both success and failure go straight to the caller, with no further
     * retry.
     */
    inner class CallbackNativeAD : ILinearADCallback {
        override fun onLoadSuccess(view: View) {
            LogTracer.i { "$TAG -> $NAME -> ${placementType.name} -> Native -> onLoadSuccess" }
            callback.oSuccess(view)
        }

        override fun onLoadFailed(isBlocked: Boolean) {
            LogTracer.i { "$TAG -> $NAME -> ${placementType.name} -> Native -> onLoadFailed { isBlocked: $isBlocked }" }
            callback.onFailure(isBlocked)
        }
    }

    private fun requestSSP() {
        sspLoader = LinearADLoader(context = context, placementID = getSspID(), placementType = placementType, callback = CallbackSSPAD())
            .apply { requestAD() }
    }

    /**
     * Success goes to the caller; on failure the block flag decides whether the native fallback
     * runs.
     */
    inner class CallbackSSPAD : ILinearADCallback {
        override fun onLoadSuccess(view: View) {
            LogTracer.i { "$TAG -> $NAME -> ${placementType.name} -> SSP -> onLoadSuccess" }
            callback.oSuccess(view)
        }

        override fun onLoadFailed(isBlocked: Boolean) {
            LogTracer.i { "$TAG -> $NAME -> ${placementType.name} -> SSP -> onLoadFailed -> Native -> requestLoad { isBlocked: $isBlocked }" }
            // unless blocked, fall back to the native ad
            when (isBlocked) {
                true -> callback.onFailure(isBlocked)
                else -> requestNative()
            }
        }
    }

    /**
     * Forwards to both current loaders, whether or not either has loaded or was ever requested.
     */
    override fun onPause() {
        LogTracer.i { "$TAG -> $NAME -> onPause() " }
        sspLoader?.onPause()
        nativeLoader?.onPause()
    }

    override fun onResume() {
        LogTracer.i { "$TAG -> $NAME -> onResume()" }
        sspLoader?.onResume()
        nativeLoader?.onResume()
    }

    /**
     * The SSP loader is released first; if it throws, the native release is skipped and only the
     * message is logged. The fields are not cleared afterwards.
     */
    override fun release() {
        try {
            sspLoader?.release()
            nativeLoader?.release()
            LogTracer.i { "$TAG -> $NAME -> release -> success" }
        } catch (e: Exception) {
            LogTracer.e { "$TAG -> $NAME -> release -> exception(${e.message})" }
        }
    }

    /**
     * When age is unverified nothing is requested and no callback fires, so the caller gets no
     * result at all.
     */
    override fun requestAD() {
        if (isVerified()) {
            requestSSP()
        }
    }

    /**
     * Read fresh on every request, so a later verification takes effect on the next requestAD.
     */
    private fun isVerified(): Boolean {
        return PrefRepository.Account.ageVerified
    }

    /**
     * True if either current loader reports loaded; e.g. SSP failed and native succeeded still
     * gives true.
     */
    fun isLoaded(): Boolean {
        return sspLoader?.isLoaded() == true || nativeLoader?.isLoaded() == true
    }

    companion object {
        const val NAME = "LinearADCoordinator"
    }

}
