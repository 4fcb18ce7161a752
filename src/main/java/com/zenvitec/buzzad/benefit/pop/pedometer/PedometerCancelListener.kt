/*
 * Turns the pedometer switch back off whenever the dialog this listener is attached to is
 * cancelled.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer

import android.content.DialogInterface

internal class PedometerCancelListener(private val fragment: PedometerFragment) : DialogInterface.OnCancelListener {
    override fun onCancel(di: DialogInterface?) {
        fragment.binding!!.switchPedometer.isChecked = false
    }
}
