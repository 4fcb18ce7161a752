/*
 * Adapts a Kotlin function that takes the dialog and the clicked index into a dialog click
 * listener, passing every click on unchanged.
 */
package com.solnerix.subwaymaster

import android.content.DialogInterface

class FunctionClickListener(private val function: (DialogInterface, Int) -> Unit) :
    DialogInterface.OnClickListener {
    override fun onClick(dialog : DialogInterface, which : Int) {
        function.invoke(dialog, which)
    }
}
