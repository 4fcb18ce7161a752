/*
 * Defers opening the hover view until a continue signal arrives. onContinue passes the captured
 * state, unit id and entry point to the controller's open, and converts the landing Uri to a
 * string, or to null when none was given.
 */
package com.zenvitec.buzzad.benefit.pop.popicon

import android.net.Uri

import com.zenvitec.buzzad.benefit.presentation.click.ContinueListener
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint

import io.mattcarroll.hover.HoverViewStateType

internal class ContinueOpenListener(
    private val hoverViewController: PopHoverViewController,
    private val stateType: HoverViewStateType,
    private val landingUri: Uri?,
    private val unitId: String,
    private val entryPoint: EntryPoint?,
) : ContinueListener {

    override fun onContinue() {
        hoverViewController.open(
            stateType,
            landingUri?.toString(),
            unitId,
            entryPoint,
        )
    }
}
