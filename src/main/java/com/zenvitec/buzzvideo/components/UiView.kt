/*
 * Base for views placed in a given container whose visibility can be toggled.
 */
package com.zenvitec.buzzvideo.components

import android.view.ViewGroup

internal abstract class UiView(val container: ViewGroup) {
    abstract val containerId:Int

    abstract fun hide()
    abstract fun show()
}
