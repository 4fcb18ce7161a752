/*
 * An RxJava error consumer that moves its handling to the main thread by posting a
 * BaseRewardErrorRunnable for each error.
 */
package com.zenvitec.buzzad.benefit.pop.popicon

import android.os.Handler
import android.os.Looper

import com.zenvitec.buzzad.benefit.pop.preview.domain.model.PopParams

import io.reactivex.functions.Consumer

class BaseRewardErrorConsumer(
    private val hoverViewController: PopHoverViewController,
    private val block: (PopParams) -> Unit,
    private val popParams: PopParams,
) : Consumer<Throwable> {
    override fun accept(error: Throwable) {
        // The post is asynchronous, so accept returns before the reward is reset.
        Handler(Looper.getMainLooper()).post(
            BaseRewardErrorRunnable(hoverViewController, block, popParams, error)
        )
    }
}
