package com.zenvitec.buzzad.benefit.core.unit

import com.zenvitec.adnadloader.outbrain.CallbackDispatcher
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.SwitchingFunction
import com.zenvitec.buzzad.benefit.presentation.notification.CallbackAdapter
import com.zenvitec.buzzad.benefit.presentation.notification.NotificationWorker
import com.zenvitec.buzzad.benefit.presentation.notification.domain.NotificationInfo
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * The push worker's notify run (kind 2, target the NotificationWorker): preload the first feed ad, take this
 * hour's push entry, get its icon ready, then post the notification; emits true once it is posted.
 */
class BenefitSingleDispatcher(private val target: Any, private val kind: Int) : SingleOnSubscribe<Any?> {
    override fun subscribe(emitter: SingleEmitter<Any?>) {
        val worker = target as NotificationWorker
        val info = NotificationInfo(BuzzAdBenefitBase.getInstance().core.userProfile)
        emitter.setDisposable(Single.create(MultiTypeCallback(worker, kind))
            .flatMap { Single.create(CallbackDispatcher(worker, 8)) }
            .flatMap { entry -> SwitchingFunction(info, worker, 1).apply(entry) as Single<Any> }
            .flatMap { isReady -> CallbackAdapter(worker, info, kind).apply(isReady as Boolean) as Single<Any> }
            .subscribe({ emitter.onSuccess(it) }, { emitter.tryOnError(it) }))
    }
}
