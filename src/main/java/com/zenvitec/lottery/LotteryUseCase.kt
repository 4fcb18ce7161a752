/*
 * Entry point for lottery actions, delegating to the repository.
 */
package com.zenvitec.lottery

import com.zenvitec.lottery.domain.LotteryRepository

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

class LotteryUseCase(val repository: LotteryRepository) {

    fun draw(lotteryId: Long): Single<LotteryTicket> = repository.draw(lotteryId)

    /**
     * Results are delivered on the Android main thread. draw does not switch threads, so its
     * result arrives on whatever thread the repository emits on.
     */
    fun getLottery(): Single<LotteryTicket> = repository.getLotteryTicket()
            .observeOn(AndroidSchedulers.mainThread())
}
