/*
 * Polls a setting on a timer and, once a subclass reports it set, brings the user back to an
 * activity. run starts a 200 ms interval capped at 300 ticks, about 60 seconds. On each tick, on
 * the main thread, checkSettings asks hasSet. On success it flips the shared workFinished flag so
 * that takeWhile ends the polling.
 */
package com.zenvitec.lib.buzzsettingsmonitor

import android.app.Activity
import android.content.Intent

import com.zenvitec.lib.BuzzLog

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.Ref

abstract class SettingsMonitor(
    activity: Activity,
    private val postActivityClass: Class<out Any>?,
    private val requestCode: Int
) {
    /**
     * Held weakly so the polling does not keep a finished activity alive; once it is collected,
     * ticks do nothing until the count runs out.
     */
    private val wrActivity = WeakReference(activity)

    abstract fun hasSet(activity: Activity): Boolean

    companion object {
        private const val DEFAULT_TRY_PERIOD_MILLIS = 200L
        private const val MAX_TRY_COUNT = 300L

        /**
         * Extras put on the relaunch intent so the receiving activity can tell it came back from
         * settings and which request it was.
         */
        const val KEY_SETTINGS_RESULT = "com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitor.KEY_SETTINGS_RESULT"
        const val KEY_SETTINGS_REQUEST_CODE = "com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitor.KEY_SETTINGS_REQUEST_CODE"
        private const val TAG = "SettingsMonitor"

        /** The error handler of the settings polling. */
        @JvmStatic
        fun logError(t: Throwable) = BuzzLog.e(TAG, t)

        /** The polling's takeWhile test: go on until the setting has been found set. */
        @JvmStatic
        fun shouldCheckSettings(workFinished: Ref.BooleanRef, tick: Long?) = !workFinished.element

        /** One polling tick: reopens the activity once the setting is set. */
        fun checkSettings(monitor: SettingsMonitor, workFinished: Ref.BooleanRef, emitter: ObservableEmitter<in Boolean>) {
            val activity = monitor.wrActivity.get()
            if (activity != null) {
                if (monitor.hasSet(activity)) {
                    // Set before relaunching so the next tick's takeWhile stops the polling.
                    workFinished.element = true
                    monitor.startActivity(activity)
                    if (!emitter.isDisposed) {
                        emitter.onNext(workFinished.element)
                    }
                }
            }
            // Each tick's inner Observable completes whether or not the setting was found, so
            // flatMap never waits on it.
            if (!emitter.isDisposed) {
                emitter.onComplete()
            }
        }
    }

    private fun startActivity(activity: Activity) {
        // Without postActivityClass, the activity's own starting intent is reused to bring it
        // back.
        val intent = if (postActivityClass != null) Intent(activity, postActivityClass) else activity.intent
        intent.flags = (
            Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                or Intent.FLAG_ACTIVITY_CLEAR_TOP
            )
        intent.putExtra(KEY_SETTINGS_RESULT, true)
        intent.putExtra(KEY_SETTINGS_REQUEST_CODE, requestCode)
        activity.startActivity(intent)
    }

    fun run() {
        val workFinished = Ref.BooleanRef()
        // Poll the setting periodically until it is set or the try count runs out
        Observable
            .interval(DEFAULT_TRY_PERIOD_MILLIS, DEFAULT_TRY_PERIOD_MILLIS, TimeUnit.MILLISECONDS, Schedulers.computation())
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .take(MAX_TRY_COUNT)
            .takeWhile { workFinished.element == false }
            .flatMap {
                // Runs on the main thread because of the earlier observeOn, so hasSet and
                // startActivity are called there.
                Observable.create<Boolean> { emitter -> checkSettings(this, workFinished, emitter) }
            }
            .subscribe({ }, { BuzzLog.e(TAG, it) })
    }
}
