package com.zenvitec.buzzvideo.redux

/**
 * Starts and stops watching the phone's call state (the video pauses during a call).
 */
sealed class CallingStateAction : BuzzVideoAction {
    object StartCallingStateChecker : CallingStateAction()
    object StopCallingStateChecker : CallingStateAction()
    data class SetCalling(val isCalling: Boolean) : CallingStateAction()
}
