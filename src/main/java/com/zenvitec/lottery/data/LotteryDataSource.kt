/*
 * Contract for sources that perform draws and fetch the active ticket.
 */
package com.zenvitec.lottery.data

import com.zenvitec.lottery.LotteryTicket

import io.reactivex.Single

interface LotteryDataSource {

    fun requestDraw(lotteryId: Long): Single<LotteryTicket>

    fun requestLotteryTicket(): Single<LotteryTicket>
}
