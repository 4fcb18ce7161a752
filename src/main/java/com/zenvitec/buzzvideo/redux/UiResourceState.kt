/*
 * Holds the current VideoUiConfig, defaulting to a freshly constructed VideoUiConfig.
 */
package com.zenvitec.buzzvideo.redux

import com.zenvitec.buzzvideo.model.VideoUiConfig

data class UiResourceState(
  var videoUiConfig: VideoUiConfig = VideoUiConfig()
)
