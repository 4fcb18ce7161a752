/*
 * Fetches lottery tickets from the remote service and maps them to domain tickets. Each call
 * checks the service's Observable for null, then requires it to emit exactly one item, converts
 * that item through LotteryMapper, and subscribes on the IO scheduler.
 */
package com.zenvitec.lottery.data

import com.zenvitec.lottery.LotteryTicket
import com.zenvitec.lottery.api.LotteryServiceApi
import com.zenvitec.lottery.model.V1DrawLotteryTicketRequest
import com.zenvitec.lottery.model.V1LotteryTicket

import io.reactivex.Single
import io.reactivex.internal.operators.observable.ObservableSingleSingle
import io.reactivex.internal.operators.single.SingleMap
import io.reactivex.schedulers.Schedulers

import java.util.Objects

class LotteryRemoteDataSource(val lotteryServiceApi: LotteryServiceApi, val mapper: LotteryMapper) : LotteryDataSource {
    override fun requestDraw(lotteryId: Long): Single<LotteryTicket> {
        val source = lotteryServiceApi.drawLotteryTicket(V1DrawLotteryTicketRequest())
        // A null source throws NullPointerException here, at call time, before any subscription.
        Objects.requireNonNull(source, "observableSource is null")
        // ObservableSingleSingle with a null default works like singleOrError. An empty source
        // signals NoSuchElementException, and more than one item signals IllegalArgumentException.
        // An exception thrown by the mapper also arrives as onError.
        return SingleMap(ObservableSingleSingle(source, null)) { ticket: V1LotteryTicket -> mapper.transform(ticket) }
                .subscribeOn(Schedulers.io())
    }

    override fun requestLotteryTicket(): Single<LotteryTicket> {
        // The same pipeline as requestDraw, applied to the currently active ticket.
        val source = lotteryServiceApi.activeLotteryTicket
        Objects.requireNonNull(source, "observableSource is null")
        return SingleMap(ObservableSingleSingle(source, null)) { ticket: V1LotteryTicket -> mapper.transform(ticket) }
                .subscribeOn(Schedulers.io())
    }
}
