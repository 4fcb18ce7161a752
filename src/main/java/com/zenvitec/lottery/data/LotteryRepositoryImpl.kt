/*
 * Forwards draw and ticket requests unchanged to the data source, adding no threading, caching or
 * error handling of its own.
 */
package com.zenvitec.lottery.data

import com.zenvitec.lottery.LotteryTicket
import com.zenvitec.lottery.domain.LotteryRepository

import io.reactivex.Single

class LotteryRepositoryImpl(val dataSource: LotteryDataSource) : LotteryRepository {
    override fun draw(lotteryId: Long): Single<LotteryTicket> {
        return dataSource.requestDraw(lotteryId)
    }

    override fun getLotteryTicket(): Single<LotteryTicket> {
        return dataSource.requestLotteryTicket()
    }
}
