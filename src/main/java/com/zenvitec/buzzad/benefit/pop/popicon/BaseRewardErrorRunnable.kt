/*
 * Handles a failed base-reward lookup. It sets the controller's base reward to zero before running
 * the callback with the stored params, so the callback sees zero; the error itself is only logged.
 */
package com.zenvitec.buzzad.benefit.pop.popicon

import com.zenvitec.buzzad.benefit.pop.preview.domain.model.PopParams
import com.zenvitec.lib.BuzzLog

class BaseRewardErrorRunnable(
    private val hoverViewController: PopHoverViewController,
    private val block: (PopParams) -> Unit,
    private val popParams: PopParams,
    private val error: Throwable
) : Runnable {

    override fun run() {
        hoverViewController.baseReward = 0
        block(popParams)
        BuzzLog.d(
            "PopHoverViewController",
            "getAvailableBaseReward onError $error"
        )
    }
}
