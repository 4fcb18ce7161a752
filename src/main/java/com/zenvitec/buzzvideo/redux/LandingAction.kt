/*
 * Four actions that carry no data: landing to the browser, landing to the video overlay, and the
 * overlay's creation and destruction.
 */
package com.zenvitec.buzzvideo.redux

sealed class LandingAction : BuzzVideoAction {
    object LandingToBrowser : LandingAction()
    object LandingToVideoOverlay : LandingAction()
    object VideoOverlayCreated : LandingAction()
    object VideoOverlayDestroyed : LandingAction()
}
