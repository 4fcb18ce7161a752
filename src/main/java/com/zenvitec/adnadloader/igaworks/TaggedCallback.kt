package com.zenvitec.adnadloader.igaworks

import com.zenvitec.buzzad.benefit.presentation.notification.NotificationWorker
import com.zenvitec.buzzad.benefit.presentation.notification.domain.NotificationInfo
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * Shared callback holding two captured values; kind 3 (the only one used) posts the push
 * notification of [first] (NotificationInfo) through the worker [second] and emits true.
 */
class TaggedCallback(val first: Any?, val second: Any?, val kind: Int) : SingleOnSubscribe<Boolean> {
    override fun subscribe(emitter: SingleEmitter<Boolean>) {
        val info = first as NotificationInfo
        val worker = second as NotificationWorker
        worker.notificationUpdater.update(worker.context, info.pushRemoteConfigEntry!!, info.iconBitmap, worker.pushConfig)
        emitter.onSuccess(true)
    }
}
