package com.zenvitec.buzzad.benefit.presentation.nativead

/**
 * Request options for ads loaded through BuzzAdNative.
 */
class NativeAdRequest private constructor(
    val imageTypeEnabled: Boolean
) {

    /**
     * This is fixed at 1 and cannot be set through the Builder. loadAd does not pass it to the
     * loader.
     */
    val adCount: Int = 1

    /**
     * Builder for NativeAdRequest.
     * Provides a fluent interface for constructing NativeAdRequest objects.
     */
    class Builder {
        // Whether image-type ads are enabled for the request
        private var imageTypeEnabled: Boolean = false

        /**
         * Build a NativeAdRequest object with the previously specified values.
         */
        fun build(): NativeAdRequest {
            // imageTypeEnabled is false unless imageTypeEnabled(true) was called before build.
            return NativeAdRequest(imageTypeEnabled)
        }

        /**
         * Specifies whether image-type ads are enabled.
         *
         * @param enabled true to enable image-type ads.
         */
        fun imageTypeEnabled(enabled: Boolean): Builder {
            imageTypeEnabled = enabled
            // This returns the same Builder so calls can be chained.
            return this
        }
    }

}
