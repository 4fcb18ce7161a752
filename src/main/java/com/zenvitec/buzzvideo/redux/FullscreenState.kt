/*
 * Tracks whether the view is expanded, starting as not expanded (false).
 */
package com.zenvitec.buzzvideo.redux

data class FullscreenState(
    var isExpanded: Boolean = false
)
