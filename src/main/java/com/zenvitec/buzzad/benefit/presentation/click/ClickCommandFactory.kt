package com.zenvitec.buzzad.benefit.presentation.click

import android.content.Context

/**
 * Picks the command a click runs. [with] returns a factory bound to a context and a unit.
 */
interface ClickCommandFactory {
    fun getClickCommand(continueListener: ContinueListener): ClickCommand

    fun with(context: Context, unitId: String): ClickCommandFactory
}
