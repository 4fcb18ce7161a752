package com.zenvitec.buzzad.benefit.presentation.video.data.mapper

import com.zenvitec.buzzad.benefit.presentation.video.VideoUIConfig
import com.zenvitec.buzzvideo.model.VideoUiConfig

/**
 * Turns the app's video UI settings into the player's, keeping the player default for each one
 * the app did not set.
 */
object VideoUiConfigMapper {
    @JvmStatic
    fun transform(config: VideoUIConfig?): VideoUiConfig {
        val result = VideoUiConfig()
        config ?: return result
        config.fullscreenBtnResId?.let { result.fullscreenBtnResId = it }
        config.soundVolumeSelectorResId?.let { result.soundVolumeSelectorResId = it }
        config.playBtnResId?.let { result.playBtnResId = it }
        config.pauseBtnResId?.let { result.pauseBtnResId = it }
        config.moreBtnResId?.let { result.moreBtnResId = it }
        config.replayBtnResId?.let { result.replayBtnResId = it }
        return result
    }
}
