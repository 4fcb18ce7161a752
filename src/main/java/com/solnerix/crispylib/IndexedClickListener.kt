package com.solnerix.crispylib

import android.view.View

/** Click on a product button: starts the purchase of the product in slot [index]. */
class IndexedClickListener(private val host: MainActivity2, private val index: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        host.launchBillingFlow(index)
    }
}
