/*
 * Single action that carries new text for the description.
 */
package com.zenvitec.buzzvideo.redux

sealed class DescriptionAction : BuzzVideoAction {
    data class SetDescriptionText(
        val text: String
    ) : DescriptionAction()
}
