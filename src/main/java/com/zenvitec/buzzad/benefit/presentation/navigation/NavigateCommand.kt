package com.zenvitec.buzzad.benefit.presentation.navigation

import android.content.Context

/**
 * Opens a screen of the SDK from the given context.
 */
fun interface NavigateCommand {
    fun execute(context: Context)
}
