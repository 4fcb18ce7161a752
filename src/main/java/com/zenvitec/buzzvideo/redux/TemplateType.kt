package com.zenvitec.buzzvideo.redux

/**
 * The shape of the video creative.
 */
sealed class TemplateType {
    object Landscape : TemplateType()
    object Vertical : TemplateType()
}
