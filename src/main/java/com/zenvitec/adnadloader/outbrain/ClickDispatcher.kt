/*
 * Routes view clicks to one of several actions using the constructor's target, a second object and
 * a kind number. Each branch casts both objects to the types it expects, and some act inline while
 * others forward to a static handler with the clicked view.
 */
package com.zenvitec.adnadloader.outbrain

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup

import com.zenvitec.buzzad.benefit.core.models.Product
import com.zenvitec.buzzad.benefit.presentation.interstitial.sheet.InterstitialAdBottomSheet
import com.zenvitec.buzzvideo.components.cta.CallToActionOnProgressComponent
import com.zenvitec.buzzvideo.redux.ScreenAction
import com.dordavel.channel.plugin.android.activity.chat.listener.viewholder.OnAttachmentUploadContentActionListener
import com.dordavel.channel.plugin.android.activity.chat.listener.viewholder.OnSendingActionListener
import com.dordavel.channel.plugin.android.activity.chat.view.viewholder.AbsMessageTextView
import com.dordavel.channel.plugin.android.activity.chat.viewholder.AbsSendingMessageHolder
import com.dordavel.channel.plugin.android.activity.chat.viewholder.UploadStateHolder
import com.dordavel.channel.plugin.android.model.rest.Button

/**
 * Any kind above 4 reaches the UploadStateHolder branch. A target or other value of the wrong type
 * fails with ClassCastException on click.
 */
class ClickDispatcher(val target: Any?, val other: Any?, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> OutbrainRenderer.handleContainerClick(target as OutbrainRenderer, other as ViewGroup)
            1 -> {
                val sheet = target as InterstitialAdBottomSheet
                val product = other as Product
                // FLAG_ACTIVITY_NEW_TASK is added before the intent starts. startActivity throws
                // ActivityNotFoundException if nothing on the device handles the URL.
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(product.getPriceCheckUrl()))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                sheet.startActivity(intent)
            }
            2 -> {
                val component = target as CallToActionOnProgressComponent<*>
                val viewParent = other as ViewGroup
                // The action carries the context of the ViewGroup passed as other, not that of the
                // clicked view.
                component.store.dispatch(
                    ScreenAction.ClickCallToActionOnProgress(viewParent.context),
                )
            }
            // The clicked view is passed on as received and may be null, since onClick accepts a
            // nullable view.
            3 -> AbsMessageTextView.handleButtonClick(target as AbsMessageTextView, other as Button, view)
            4 -> AbsSendingMessageHolder.handleSendingAction(target as AbsSendingMessageHolder, other as OnSendingActionListener, view)
            else -> UploadStateHolder.handleUploadAction(target as UploadStateHolder, other as OnAttachmentUploadContentActionListener, view)
        }
    }
}
