package com.zenvitec.buzzad.benefit.pop.pedometer

import android.content.DialogInterface

/** Turns the pedometer switch back on when the disable dialog is cancelled. */
public class PedometerDisableCancelListener : DialogInterface.OnCancelListener {
    public val fragment: PedometerFragment

    public constructor(fragment: PedometerFragment) {
        this.fragment = fragment
    }

    /**
     * Cancelling keeps the pedometer on, so the switch is checked again; binding must be non-null
     * here.
     */
    public override fun onCancel(dialogInterface: DialogInterface?) {
        fragment.binding!!.switchPedometer.setChecked(true)
    }
}
