/*
 * Wraps a function taking the dialog and the clicked index as a dialog click listener, forwarding
 * each click with the same arguments.
 */
package com.solnerix.subwaymaster

import android.content.DialogInterface

class LambdaClickListener(private val function: (DialogInterface, Int) -> Unit) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        function.invoke(dialog, which)
    }
}
