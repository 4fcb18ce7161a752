/*
 * Clears the shared flag in flagHolder when onBackPressed reports a false status; a true status
 * leaves it unchanged.
 */
package com.solnerix.crispylib

import com.zenrovel.sdk.cashbutton.ICashButtonBackPressedListener
import kotlin.jvm.internal.Ref

class BackPressedListener(private val flagHolder: Ref.BooleanRef) : ICashButtonBackPressedListener {
    override fun onBackPressed(status: Boolean) {
        if (!status) {
            flagHolder.element = false
        }
    }
}
