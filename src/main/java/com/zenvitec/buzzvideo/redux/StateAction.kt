/*
 * A single action that carries a whole BuzzVideoState value for dispatch.
 */
package com.zenvitec.buzzvideo.redux

sealed class StateAction : BuzzVideoAction {
    data class UpdateBuzzVideoState(val state: BuzzVideoState) : StateAction()
}
