/*
 * Single action that asks for the controller to be shown or hidden.
 */
package com.zenvitec.buzzvideo.redux

sealed class ControllerAction : BuzzVideoAction {
    data class SetControllerVisibility(
        val shown: Boolean,
    ) : ControllerAction()
}
