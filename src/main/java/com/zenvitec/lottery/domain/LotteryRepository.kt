/*
 * Declares lottery access as RxJava Single results: drawing by lotteryId, and fetching a ticket
 * with no arguments.
 */
package com.zenvitec.lottery.domain

import com.zenvitec.lottery.LotteryTicket
import io.reactivex.Single

interface LotteryRepository {
    fun draw(lotteryId: Long): Single<LotteryTicket>
    fun getLotteryTicket(): Single<LotteryTicket>
}
