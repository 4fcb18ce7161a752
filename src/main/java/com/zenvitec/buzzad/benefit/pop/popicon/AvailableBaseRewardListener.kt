/*
 * Bridges the base reward callback into an Rx Single: the loaded reward amount becomes the
 * Single's single success value.
 */
package com.zenvitec.buzzad.benefit.pop.popicon

import com.zenvitec.buzzad.benefit.BaseRewardManager
import io.reactivex.SingleEmitter

internal class AvailableBaseRewardListener(private val emitter: SingleEmitter<Int>) : BaseRewardManager.BaseRewardListener {
    override fun onBaseRewardLoaded(reward: Int) {
        val integer = Integer.valueOf(reward)
        emitter.onSuccess(integer)
    }
}
