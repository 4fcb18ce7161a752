/*
 * Runs when a pop click is allowed to continue: it picks a landing URL, records the click and
 * opens the hover view. The click event is tracked on every continue, and the BI preview-click
 * event only when a message view exists; open always runs last.
 */
package com.zenvitec.buzzad.benefit.pop.popicon

import com.zenvitec.buzzad.benefit.pop.message.PopCustomMessageView
import com.zenvitec.buzzad.benefit.pop.preview.domain.model.PopParams
import com.zenvitec.buzzad.benefit.presentation.click.ContinueListener

import io.mattcarroll.hover.HoverViewStateType

internal class PreviewContinueListener(
    private val isPreview: Boolean,
    private val stateType: HoverViewStateType,
    private val hoverViewController: PopHoverViewController,
    private val popParams: PopParams,
) : ContinueListener {

    override fun onContinue() {
        // Only a preview click on a custom message in the PREVIEWED state uses the custom landing
        // URL and counts the click. Otherwise open receives a null URL.
        val url = if (isPreview && stateType == HoverViewStateType.PREVIEWED && hoverViewController.popMessageView is PopCustomMessageView) {
            // The landing URL is read before the click count is increased.
            val url = hoverViewController.customPreviewMessageUseCase.getLandingUrl()
            hoverViewController.customPreviewMessageUseCase.increaseClickCount()
            url
        } else {
            null
        }

        // Tracked for every continue, preview or not.
        hoverViewController.trackClickEvent(
            popParams,
            hoverViewController.popConfig,
        )
        // popMessageView is read at click time, so a view removed before the click skips this
        // event.
        hoverViewController.popMessageView?.let {
            hoverViewController.customPreviewMessageBIUseCase.trackPreviewClickEvent(it, hoverViewController.popEventSession)
        }
        // unitId is read from the controller when the click continues, not captured at
        // construction.
        hoverViewController.open(
            stateType,
            url,
            hoverViewController.unitId,
            popParams.entryPoint,
        )
    }
}
