/*
 * Writes "label : average" into the step history's 7-day title. value must be a Long step total,
 * and integer division gives the mean, so 100 steps show as 14. With a null binding nothing is
 * set.
 */
package com.zenvitec.buzzad.benefit.extauth.presentation.view

import androidx.lifecycle.Observer
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerHistoryFragment

/** Observer shared by several screens; kind 1 shows the step history's 7-day count. */
class InterstitialLoadFailureObserver(private val target: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        val fragment = target as PedometerHistoryFragment
        fragment.binding?.textRecent7DaysTitle?.text =
            "${fragment.getString(R.string.pop_pedometer_step_history_steps, "7")} : ${fragment.formatSteps(value as Long / 7)}"
    }
}
