/*
 * Writes RxJava results into FeedViewModel: code 0 stores the value, cast to Int, as the total
 * reward, and any other code ignores the value and sets optInAndShowPopSuccess to true.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.viewmodel

import io.reactivex.functions.Consumer

class FeedUpdateConsumer(
        private val viewModel: FeedViewModel,
        private val handlerType: Int
) : Consumer<Any?> {
    override fun accept(it: Any?) {
        when (handlerType) {
            0 -> viewModel.totalRewardData.value = it as Int
            else -> viewModel.optInAndShowPopSuccess.value = true
        }
    }
}
