/*
 * Builds a custom toolbar for the pop screen. getView inflates the toolbar layout without a
 * parent, loads the logo into it and wires up the inquiry button. Logo loading goes through Glide
 * bound to the activity and falls back to a default drawable if the configured logo fails to load.
 * It also broadcasts a request to close system dialogs.
 */
package com.zenrovel.sdk.cashbutton.ui.poppopbox.cashpop

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.bumptech.glide.Glide
import com.zenvitec.buzzad.benefit.pop.toolbar.DefaultPopToolbarHolder
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.FeedToolbarHolder

class CashPopToolBarHolder : DefaultPopToolbarHolder(), FeedToolbarHolder {
    /**
     * Written as an extension on Activity so Glide ties the request to that activity's lifecycle;
     * the parent must already contain the toolbar image view.
     */
    private fun Activity.loadingLogo(parent: ViewGroup) {
        LogTracer.i { "${NAME} --> loadingLogo : ${AppConstants.Setting.PopPopBox.cashPopLogo}" }
        val toolBarImageView: ImageView = parent.findViewById(R.id.avt_cp_ccct_cashpop_iv_toolbar_header)
        Glide.with(this)
            .load(AppConstants.Setting.PopPopBox.cashPopLogo)
            .error(R.drawable.avtcb_ic_cashpop_logo_default)
            .into(toolBarImageView)
        // closes the notification shade and other system dialogs
        this.sendBroadcast(
            Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)
        )
    }

    override fun getView(activity: Activity, unitId: String): View {
        // With a null root, the layout parameters of the XML root are not applied until the caller
        // attaches the view.
        return activity.layoutInflater
            .inflate(R.layout.avtcb_ly_component_cashpop_custom_toolbar, null)
            .apply {
                // The cast holds only while the layout's root element is a ViewGroup.
                activity.loadingLogo(this as ViewGroup)
                // The inquiry uses the pop unit ID from settings, not the unitId passed to
                // getView.
                findViewById<View>(R.id.avt_cp_ccct_cashpop_iv_toolbar_buttonInquiry).setOnClickListener {
                    showInquiry(
                        activity,
                        AppConstants.Setting.Advertise.network.zenvitec.popUnitID
                    )
                }
            }
    }

    companion object {
        const val NAME = "CashPopToolBarHolder"
    }
}
