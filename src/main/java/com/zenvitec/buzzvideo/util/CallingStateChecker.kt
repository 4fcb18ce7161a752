/*
 * Reports to one OnCallingStateChangedListener whether a phone call is ringing or in progress.
 * start registers a PhoneStateListener with the TelephonyManager, and if that registration throws
 * a RuntimeException it instead polls the call state every 500 ms on a Handler. Both paths feed
 * handleCallState, so the listener gets the same callbacks either way. stop undoes whichever path
 * ran and clears the listener.
 */
package com.zenvitec.buzzvideo.util

import android.content.Context
import android.os.Handler
import android.telephony.PhoneStateListener
import android.telephony.TelephonyManager

class CallingStateChecker(context: Context) {
    companion object {
        private const val STATE_POLL_INTERVAL_MILLIS = 500L
    }

    private val appContext = context.applicationContext
    private var stateListener: OnCallingStateChangedListener? = null
    /**
     * The no-argument Handler binds to the constructing thread's Looper, so this checker must be
     * created on a thread that has one.
     */
    private val handler = Handler()

    private val phoneStateListener = object : PhoneStateListener() {
        override fun onCallStateChanged(state: Int, incomingNumber: String?) {
            handleCallState(state)
            super.onCallStateChanged(state, incomingNumber)
        }
    }

    private val callStatePoller = object : Runnable {
        override fun run() {
            val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            val state = telephonyManager.callState
            handleCallState(state)

            // Reschedules itself, so polling continues until stop removes the pending callbacks.
            handler.postDelayed(this, STATE_POLL_INTERVAL_MILLIS)
        }
    }

    /**
     * Ringing and off-hook both count as calling; any other state is ignored, and nothing happens
     * while no listener is set.
     */
    private fun handleCallState(state: Int) {
        when (state) {
            TelephonyManager.CALL_STATE_IDLE -> stateListener?.onStateIdle()
            TelephonyManager.CALL_STATE_RINGING -> stateListener?.onStateCalling()
            TelephonyManager.CALL_STATE_OFFHOOK -> stateListener?.onStateCalling()
        }
    }

    fun start(listener: OnCallingStateChangedListener) {
        stateListener = listener
        // Falls back to polling the call state if listening fails
        try {
            val telephonyManager = appContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE)
        } catch (e: RuntimeException) {
            handler.post(callStatePoller)
        }
    }

    fun stop() {
        try {
            val telephonyManager = appContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE)
            // Pending poll callbacks are removed in both branches, so a running poller stops even
            // if unregistering throws.
            handler.removeCallbacksAndMessages(null)
        } catch (e: RuntimeException) {
            handler.removeCallbacksAndMessages(null)
        }
        stateListener = null
    }

    interface OnCallingStateChangedListener {
        fun onStateIdle()
        fun onStateCalling()
    }
}
