package com.zenvitec.adnadloader

import com.zenvitec.buzzad.benefit.presentation.notification.NotificationWorker
import com.zenvitec.buzzad.benefit.presentation.notification.domain.NotificationInfo
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * The push icon step before a notification is posted (kind 2, from benefit's SwitchingFunction, with the
 * NotificationInfo and its NotificationWorker): push entries carry no icon, so it goes on with the current one.
 */
class SwitchingOnSubscribe(private val first: Any, private val second: Any, private val kind: Int) : SingleOnSubscribe<Boolean> {
    override fun subscribe(emitter: SingleEmitter<Boolean>) {
        NotificationWorker.IconBitmapListener(first as NotificationInfo, emitter, second as NotificationWorker).onError()
    }
}
