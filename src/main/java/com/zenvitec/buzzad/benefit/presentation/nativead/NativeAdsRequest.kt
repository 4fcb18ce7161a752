/*
 * Holds a fixed ad count and an image-type flag: the count is set when the builder is made, and
 * the flag defaults to false.
 */
package com.zenvitec.buzzad.benefit.presentation.nativead

/**
 * Request options for several ads loaded through BuzzAdNative.loadAds.
 */
class NativeAdsRequest private constructor(
    val adCount: Int,
    val imageTypeEnabled: Boolean,
) {
    class Builder(private val adCount: Int) {
        private var imageTypeEnabled: Boolean = false

        fun imageTypeEnabled(enabled: Boolean): Builder = apply { imageTypeEnabled = enabled }

        fun build(): NativeAdsRequest = NativeAdsRequest(adCount, imageTypeEnabled)
    }
}
