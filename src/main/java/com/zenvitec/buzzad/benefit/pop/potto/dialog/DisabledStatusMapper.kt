/*
 * Turns a ball number into a Disabled ball status with the number as text; a null number becomes
 * the text "null".
 */
package com.zenvitec.buzzad.benefit.pop.potto.dialog

import com.zenvitec.buzzad.benefit.pop.potto.PottoBallView

class DisabledStatusMapper : Function1<Int?, PottoBallView.PottoBallStatus> {

    companion object {
        val instance = DisabledStatusMapper()
    }

    override fun invoke(number: Int?): PottoBallView.PottoBallStatus {
        return PottoBallView.PottoBallStatus.Disabled(number.toString())
    }
}
