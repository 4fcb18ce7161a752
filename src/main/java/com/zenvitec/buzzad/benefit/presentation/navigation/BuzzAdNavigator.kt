/*
 * Base for navigators that open a unit's screen, carrying an optional entry point.
 */
package com.zenvitec.buzzad.benefit.presentation.navigation

import android.content.Context

abstract class BuzzAdNavigator {
    var entryPoint: EntryPoint? = null

    abstract val unitId: String?

    abstract fun open(
        context: Context
    )
}
