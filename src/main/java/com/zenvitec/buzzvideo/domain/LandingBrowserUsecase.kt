package com.zenvitec.buzzvideo.domain

import android.content.Context
import io.reactivex.Single

/**
 * Opens the video's landing page in a browser; succeeds once it is shown.
 */
interface LandingBrowserUsecase {
    fun landing(context: Context, clickUrl: String): Single<Boolean>
}
