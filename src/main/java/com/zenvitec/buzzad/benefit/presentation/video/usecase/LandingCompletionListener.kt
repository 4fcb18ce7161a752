package com.zenvitec.buzzad.benefit.presentation.video.usecase

import com.zenvitec.buzzad.benefit.presentation.Launcher
import io.reactivex.CompletableEmitter

/**
 * Ends a landing: the launch completes it, a failed launch fails it.
 */
class LandingCompletionListener(private val emitter: CompletableEmitter) : Launcher.LauncherEventListener {
    override fun onLaunched() {
        if (!emitter.isDisposed) {
            emitter.onComplete()
        }
    }

    override fun onError(throwable: Throwable) {
        if (!emitter.isDisposed) {
            emitter.onError(throwable)
        }
    }
}
