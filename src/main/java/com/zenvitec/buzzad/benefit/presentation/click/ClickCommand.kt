package com.zenvitec.buzzad.benefit.presentation.click

/**
 * One step run on a campaign click; it calls its ContinueListener when the click may go on.
 */
interface ClickCommand {
    fun execute()
}
