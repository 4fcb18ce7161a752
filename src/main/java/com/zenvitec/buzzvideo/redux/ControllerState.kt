/*
 * Controller visibility, its maximum shown duration and its background alpha, all mutable in
 * place.
 */
package com.zenvitec.buzzvideo.redux

data class ControllerState(
    var controllerShown: Boolean = true,
    var controllerMaxShownDuration: Long = 3,
    var controllerBackgroundAlpha: Float = 0.55f
)
