/*
 * Success side of the base-reward lookup. It stores the fetched value on the controller, then runs
 * the callback with the stored params.
 */
package com.zenvitec.buzzad.benefit.pop.popicon

import com.zenvitec.buzzad.benefit.pop.preview.domain.model.PopParams
import com.zenvitec.lib.BuzzLog

import io.reactivex.functions.Consumer

class BaseRewardSuccessConsumer(
    private val hoverViewController: PopHoverViewController,
    private val block: (PopParams) -> Unit,
    private val popParams: PopParams
) : Consumer<Int> {
    override fun accept(it: Int) {
        // Unlike the error consumer, this does not post to the main thread; it runs on whichever
        // thread delivers the value.
        hoverViewController.baseReward = it
        block(popParams)
        BuzzLog.d(
            "PopHoverViewController",
            "getAvailableBaseReward onSuccess $it"
        )
    }
}
