package com.zenvitec.buzzad.benefit.pop.popicon

import com.zenvitec.buzzad.benefit.BaseRewardManager
import io.reactivex.q

/**
 * Passes the loaded reward to the emitter as its single value.
 */
internal class AvailableBaseRewardListener(private val emitter: q<Int>) : BaseRewardManager.BaseRewardListener {
    override fun onBaseRewardLoaded(reward: Int) {
        val integer = Integer.valueOf(reward)
        (emitter as io.reactivex.internal.operators.single.a.a_2).b(integer)
    }
}
