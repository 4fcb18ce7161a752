/*
 * Sealed action family whose only subtype carries a VideoUiConfig to set.
 */
package com.zenvitec.buzzvideo.redux

import com.zenvitec.buzzvideo.model.VideoUiConfig

sealed class UiResourceAction : BuzzVideoAction {
  data class SetVideoUiConfig(val videoUiConfig: VideoUiConfig): UiResourceAction()
}
