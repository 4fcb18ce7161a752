/*
 * One Consumer whose kind picks one of four handlers, each casting first, second and the emitted
 * value t to the types it needs. Kinds 0 and 1 report conversion-check and video postback outcomes
 * to listeners, building failures through each dispatcher's rewardErrorFactory. Kind 2 and every
 * kind above it complete a SingleEmitter with a success value. A kind paired with the wrong
 * objects fails with ClassCastException.
 */
package com.zenvitec.buzzad.benefit.core.ad

import androidx.work.ListenableWorker

import com.zenvitec.buzzad.benefit.core.ad.domain.model.ConversionCheckResponse
import com.zenvitec.buzzad.benefit.core.video.VideoEventDispatcher
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoPostbackRequest
import com.zenvitec.buzzad.benefit.extauth.presentation.ExternalAuthViewManager
import com.zenvitec.buzzad.benefit.presentation.notification.NotificationWorker
import com.zenvitec.lib.BuzzLog

import io.reactivex.SingleEmitter
import io.reactivex.functions.Consumer

// Shared consumer; kind selects which of the bundled callbacks runs.
class ResultConsumer(
    val first: Any,
    val second: Any,
    val kind: Int
) : Consumer<Any> {
    override fun accept(t: Any) {
        when (kind) {
            0 -> {
                val listener = first as EventRequestListener
                val dispatcher = second as CampaignEventDispatcher
                // A false result is still reported as a failure, built from a bare
                // RuntimeException with no message.
                if ((t as ConversionCheckResponse).result) {
                    listener.onSuccess()
                } else {
                    listener.onFailure(
                        dispatcher.rewardErrorFactory.createWithThrowable(
                            RuntimeException()
                        )
                    )
                }
            }
            1 -> {
                val listener = first as VideoPostbackRequest.Listener
                val dispatcher = second as VideoEventDispatcher
                listener.onFailure(
                    dispatcher.rewardErrorFactory.createWithThrowable(
                        t as Throwable
                    )
                )
            }
            2 -> {
                @Suppress("UNCHECKED_CAST")
                val emitter = first as SingleEmitter<Boolean>
                val manager = second as ExternalAuthViewManager
                BuzzLog.d("ExtAuthViewManager", "AuthView is detected closed")
                // The emitter completes before the manager's disposable is disposed; a null
                // disposable is skipped.
                emitter.onSuccess(true)
                manager.disposable?.dispose()
            }
            else -> {
                val worker = first as NotificationWorker
                @Suppress("UNCHECKED_CAST")
                val emitter = second as SingleEmitter<Any>
                BuzzLog.d(worker.tag, (t as Throwable).message.toString())
                // The error is only logged, and a still-live emitter gets a successful worker
                // result, so the work is not retried or failed.
                if (!emitter.isDisposed) {
                    emitter.onSuccess(ListenableWorker.Result.success())
                }
            }
        }
    }
}
