/*
 * Keeps video controllers in registration order, each with its own auto-play flag. It collapses
 * bursts of playAny calls: the subject is debounced, and the settled event is delivered on the
 * main thread to ActionConsumer. Errors go to the video play error logger. After release disposes
 * the subscription, playAny emits to no one.
 */
package com.zenvitec.buzzad.benefit.presentation.video

import com.zenvitec.buzzad.benefit.core.point.ActionConsumer
import com.zenvitec.buzzad.benefit.pop.popicon.ErrorLoggingConsumer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

// Plays at most one registered video at a time; playAny requests are debounced (ActionConsumer kind 8 does the work).
class VideoPlayManager {
    interface Controller {
        fun isPlaying(): Boolean
        fun isFinished(): Boolean
        fun play(): Boolean
    }

    val controllers = ArrayList<Controller>()
    val controllerStates = HashMap<Controller, Boolean>()
    private val playAnySubject = PublishSubject.create<Any>()
    /**
     * Worked example: three playAny calls 100 ms apart give one emission, 300 ms after the third
     * call.
     */
    private val disposable = playAnySubject.debounce(300, TimeUnit.MILLISECONDS)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(ActionConsumer(this, 8), ErrorLoggingConsumer.videoPlayErrorLogger)

    fun register(controller: Controller, isAutoPlay: Boolean) {
        // The contains check keeps each controller in the list only once. Registering it again
        // just overwrites its auto-play flag in the map.
        if (!controllers.contains(controller)) controllers.add(controller)
        controllerStates[controller] = isAutoPlay
    }

    fun unregister(controller: Controller) {
        controllers.remove(controller)
        controllerStates.remove(controller)
    }

    fun playAny() = playAnySubject.onNext(Unit)

    fun release() = disposable.dispose()
}
