/*
 * Reports whether a fully qualified class name loads at runtime, turning ClassNotFoundException
 * into false.
 */
package com.zenrovel.sdk.cashbutton.core.common

internal object CashButtonHelper {
    fun hasClass(className: String): Boolean {
        return try {
            Class.forName(className)
            true
        } catch (e: ClassNotFoundException) {
            false
        }
    }
}
