/*
 * Turns a ball number into an Active ball status that shows the number as text; a null number
 * gives the text "null".
 */
package com.zenvitec.buzzad.benefit.pop.potto.dialog

import com.zenvitec.buzzad.benefit.pop.potto.PottoBallView

class ActiveStatusMapper : Function1<Int?, PottoBallView.PottoBallStatus> {

    companion object {
        val instance = ActiveStatusMapper()
    }

    override fun invoke(number: Int?): PottoBallView.PottoBallStatus {
        return PottoBallView.PottoBallStatus.Active(number.toString())
    }
}
