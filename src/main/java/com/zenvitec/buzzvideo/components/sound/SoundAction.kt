package com.zenvitec.buzzvideo.components.sound

import com.zenvitec.buzzvideo.redux.BuzzVideoAction

/**
 * The sound button was clicked: mute or unmute.
 */
sealed class SoundAction : BuzzVideoAction {
    object SoundClick : SoundAction()
}
