/*
 * Turns raw AudioManager focus-change codes into the duck, lose and gain callbacks of the listener
 * currently stored on its AudioFocusChecker.
 */
package com.zenvitec.buzzvideo.util

import android.media.AudioManager

internal class AudioFocusDispatcher(private val checker: AudioFocusChecker): AudioManager.OnAudioFocusChangeListener {
    override fun onAudioFocusChange(focusChange: Int) {
        checker?.run {
            checker.focusListener?.run {
                // Transient and permanent loss both map to onLose; any other code, such as a
                // transient gain, is ignored.
                when (focusChange) {
                    AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK ->
                        onDuck()
                    AudioManager.AUDIOFOCUS_LOSS_TRANSIENT, AudioManager.AUDIOFOCUS_LOSS ->
                        onLose()
                    AudioManager.AUDIOFOCUS_GAIN ->
                        onGain()
                }
            }
        }
    }
}
