package com.zenvitec.buzzad.benefit

import com.zenvitec.buzzad.benefit.presentation.bridgepoint.BridgePointFragment
import io.reactivex.functions.Consumer

/** Consumer shared by several callers; [kind] selects which handler runs on [target]. */
class BenefitMultiConsumer(private val target: Any, private val kind: Int) : Consumer<Any?> {
    override fun accept(t: Any?) {
        when (kind) {
            // The point balance: that many points of the bridge-point rows light up.
            else -> (target as BridgePointFragment).binding?.bridgePointLayout?.markPointsActive(t as Int)
        }
    }
}
