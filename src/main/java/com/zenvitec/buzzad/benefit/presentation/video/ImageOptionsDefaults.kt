package com.zenvitec.buzzad.benefit.presentation.video

import com.zenvitec.buzzad.benefit.nativead.R
import com.zenvitec.imageloader.Options

/**
 * Image settings of video thumbnails: the error placeholder while loading, on failure and for a
 * missing url.
 */
object ImageOptionsDefaults {
    @JvmStatic
    val options: Options.ImageOptions.() -> Unit = {
        loadingImageResourceId = R.drawable.bz_error_creative_state
        errorImageResourceId = R.drawable.bz_error_creative_state
        emptyUrlImageResourceId = R.drawable.bz_error_creative_state
    }
}
