/*
 * When a dialog button is clicked, records a pedometer-disable event, hides the dashboard and then
 * deactivates the pedometer through the fragment's view model. The button index is never checked,
 * so any button triggers all three steps.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer

import android.content.DialogInterface
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker

public class PedometerDisableListener : DialogInterface.OnClickListener {
    public val fragment: PedometerFragment

    public constructor(fragment: PedometerFragment) {
        this.fragment = fragment
    }

    public override fun onClick(dialogInterface: DialogInterface?, i: Int) {
        fragment.pedometerViewModel.trackEvent(
            PopEventTracker.EventType.PEDOMETER_DISABLE,
            PopEventTracker.EventName.PEDOMETER,
            fragment.popEventSession
        )
        fragment.updateDashboardVisibility(false)
        fragment.pedometerViewModel.deactivate()
    }
}
