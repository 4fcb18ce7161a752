/*
 * Holds the description text, which starts empty until it is set.
 */
package com.zenvitec.buzzvideo.redux

data class DescriptionState(
    var descriptionText: String = ""
)
