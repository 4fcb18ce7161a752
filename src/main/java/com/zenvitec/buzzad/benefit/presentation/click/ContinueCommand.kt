package com.zenvitec.buzzad.benefit.presentation.click

import com.zenvitec.lib.BuzzLog

/**
 * Lets the click go on at once.
 */
class ContinueCommand(private val continueListener: ContinueListener) : ClickCommand {
    override fun execute() {
        BuzzLog.d("ClickCommand", "ContinueCommand is executed")
        continueListener.onContinue()
    }
}
