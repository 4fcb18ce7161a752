/*
 * Expand and Collapse are fullscreen actions that carry no data.
 */
package com.zenvitec.buzzvideo.redux

sealed class FullscreenAction : BuzzVideoAction {
    object Expand : FullscreenAction()
    object Collapse : FullscreenAction()
}
