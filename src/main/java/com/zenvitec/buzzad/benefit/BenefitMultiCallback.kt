package com.zenvitec.buzzad.benefit

import com.zenvitec.lib.BuzzLog
import io.reactivex.functions.Consumer

/** Error consumer shared by several callers; [kind] selects which handler runs on [target]. */
class BenefitMultiCallback(private val target: Any, private val kind: Int) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        when (kind) {
            // The point balance could not be loaded: the rows stay as they are.
            else -> BuzzLog.e(target.javaClass.simpleName, "Failed to load the point balance", t)
        }
    }
}
