/*
 * Requests and abandons music-stream audio focus through the system AudioManager, routing every
 * focus change through one AudioFocusDispatcher to whichever AudioFocusListener was passed most
 * recently.
 */
package com.zenvitec.buzzvideo.util

import android.content.Context
import android.media.AudioManager

class AudioFocusChecker(context: Context) {

    private val audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    internal var focusListener: AudioFocusListener? = null
    /**
     * Built once and reused, so abandonAudioFocus releases the same listener object that
     * requestAudioFocus registered.
     */
    private val focusChangeListener = AudioFocusDispatcher(this)

    fun requestAudioFocus(listener: AudioFocusListener?) {
        if (audioManager == null) {
            return
        }

        focusListener = listener
        audioManager.requestAudioFocus(focusChangeListener, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN)
    }

    fun abandonAudioFocus() {
        if (audioManager == null) {
            return
        }

        audioManager.abandonAudioFocus(focusChangeListener)
    }

    interface AudioFocusListener {
        fun onDuck()
        fun onLose()
        fun onGain()
    }
}
