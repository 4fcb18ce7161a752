/*
 * Runnable that refreshes the balance on the main flower's layout each time it runs.
 */
package com.zenrovel.sdk.cashbutton.ui

internal class MainFlowerBalanceUpdateTask(private val flower: CashButtonLayout.MainFlower) : Runnable {
    override fun run() {
        flower.layout.updateBalance()
    }
}
