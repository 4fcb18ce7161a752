/*
 * Maps any input, null included, to the Pending ball status; the number is ignored, so placeholder
 * lists may hold only nulls.
 */
package com.zenvitec.buzzad.benefit.pop.potto.dialog

import com.zenvitec.buzzad.benefit.pop.potto.PottoBallView

class PendingStatusMapper : Function1<Int?, PottoBallView.PottoBallStatus> {

    companion object {
        val instance = PendingStatusMapper()
    }

    override fun invoke(p1: Int?): PottoBallView.PottoBallStatus {
        return PottoBallView.PottoBallStatus.Pending
    }
}
