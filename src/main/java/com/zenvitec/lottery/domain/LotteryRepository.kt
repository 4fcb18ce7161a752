package com.zenvitec.lottery.domain

import com.zenvitec.lottery.LotteryTicket
import io.reactivex.p

/**
 * draw is keyed by a lottery id; getLotteryTicket takes no arguments but returns the same ticket
 * type.
 */
interface LotteryRepository {
    fun draw(lotteryId: Long): p<LotteryTicket>
    fun getLotteryTicket(): p<LotteryTicket>
}
