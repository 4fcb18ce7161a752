/*
 * Holds the current VideoError, where null means no error is held.
 */
package com.zenvitec.buzzvideo.redux

import com.zenvitec.buzzvideo.model.VideoError

data class ErrorState(
    val currentError: VideoError? = null
)
