package com.zenvitec.adnadloader.igaworks

import com.zenvitec.buzzad.benefit.core.models.BaseReward
import com.zenvitec.buzzad.benefit.core.point.BuzzAdPointConfig
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedViewModel
import io.reactivex.functions.Consumer

// Shows the base reward in points: its amount times the app's point rate ([kind] 2, the only one used).
class PointConfigConsumer(
    private val viewModel: FeedViewModel,
    private val baseReward: BaseReward,
    private val kind: Int
) : Consumer<BuzzAdPointConfig> {
    override fun accept(config: BuzzAdPointConfig) {
        viewModel.receivedBaseReward.value = baseReward.amount * config.pointRate
    }
}
