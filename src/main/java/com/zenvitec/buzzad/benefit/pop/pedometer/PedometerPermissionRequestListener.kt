/*
 * When any dialog button is clicked, asks the fragment to request the activity-recognition runtime
 * permission. The result comes back through the fragment's permission result callback under
 * request code 2000.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer

import android.content.DialogInterface

public class PedometerPermissionRequestListener : DialogInterface.OnClickListener {
    public val fragment: PedometerFragment

    public constructor(fragment: PedometerFragment) {
        this.fragment = fragment
    }

    public override fun onClick(dialogInterface: DialogInterface?, n: Int) {
        fragment.requestPermissions(arrayOf("android.permission.ACTIVITY_RECOGNITION"), 2000)
    }
}
