/*
 * Ties the popup ad, mediation banner, bottom tab menu and an optional broadcast receiver of one
 * owner activity to that activity's resume, pause and destroy events. Each of these three handlers
 * first drops events for any other activity. It then acts on whichever views are non-null and
 * calls its hook (onResumed, onPaused or onDestroyed) last, so a hook sees the views already
 * updated. Create, start, stop and state-save events do nothing.
 */
package com.zenrovel.sdk.cashbutton.ui

import android.app.Activity
import android.content.BroadcastReceiver
import android.os.Bundle

import com.zenrovel.sdk.cashbutton.core.entity.miscellaneous.ActivityLifeEventCallbacks
import com.zenrovel.sdk.cashbutton.core.widget.adboard.MediationBannerView
import com.zenrovel.sdk.cashbutton.core.widget.bottomtab.BottomTabMenuView
import com.zenrovel.sdk.cashbutton.core.widget.popup.PopupADView

internal class ActivityEventCallbacks(
    private val ownerActivity: Activity,
    private val popupAdsView: PopupADView?,
    private val mediationBannerView: MediationBannerView?,
    private val bottomTabMenuView: BottomTabMenuView?,
    private val flowReceiver: BroadcastReceiver?,
    private val onResumed: () -> Unit = {},
    private val onPaused: () -> Unit = {},
    private val onDestroyed: () -> Unit = {},
) : ActivityLifeEventCallbacks {

    override fun onActivityCreated(appActivity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(appActivity: Activity) {}

    override fun onActivityResumed(appActivity: Activity) {
        // Events from any activity not equal to the owner return here, so another screen's
        // lifecycle never reaches these views.
        if (ownerActivity != appActivity) return
        this.popupAdsView?.onResume()
        this.bottomTabMenuView?.bindTabOnMark()
        this.mediationBannerView?.onResume()
        onResumed()
    }

    override fun onActivityPaused(appActivity: Activity) {
        if (ownerActivity != appActivity) return
        this.popupAdsView?.onPause()
        this.mediationBannerView?.release()
        onPaused()
    }

    override fun onActivityStopped(appActivity: Activity) {}
    override fun onActivitySaveInstanceState(appActivity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(appActivity: Activity) {
        if (ownerActivity != appActivity) return
        this.popupAdsView?.release()
        this.mediationBannerView?.release()
        this.flowReceiver?.apply {
            try {
                // unregisterReceiver throws for a receiver that is not registered; catching it
                // lets onDestroyed still run.
                ownerActivity.unregisterReceiver(this)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        onDestroyed()
    }
}
