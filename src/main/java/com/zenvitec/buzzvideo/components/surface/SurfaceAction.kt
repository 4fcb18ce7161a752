package com.zenvitec.buzzvideo.components.surface

import com.zenvitec.buzzvideo.redux.BuzzVideoAction

/**
 * The video surface was clicked.
 */
sealed class SurfaceAction : BuzzVideoAction {
    object SurfaceClicked : SurfaceAction()
}
