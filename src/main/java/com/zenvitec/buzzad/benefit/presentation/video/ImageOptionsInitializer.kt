/*
 * Function object that, when invoked, applies the shared ImageOptionsDefaults.options to an image
 * loader Options instance.
 */
package com.zenvitec.buzzad.benefit.presentation.video

import com.zenvitec.imageloader.Options

object ImageOptionsInitializer : (Options) -> Unit {
    override fun invoke(options: Options) {
        options.imageOptions(ImageOptionsDefaults.options)
    }
}
