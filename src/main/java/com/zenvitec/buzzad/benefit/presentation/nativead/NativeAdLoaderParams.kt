package com.zenvitec.buzzad.benefit.presentation.nativead

/**
 * How a NativeAdLoader requests: how many ads (null leaves it to the server), whether image ads
 * may come, and whether to start over instead of paging on.
 */
class NativeAdLoaderParams private constructor(builder: Builder) {
    val count: Int? = builder.count
    val imageTypesEnabled: Boolean = builder.imageTypesEnabled
    val refresh: Boolean = builder.refresh

    class Builder {
        internal var count: Int? = null
        internal var imageTypesEnabled: Boolean = false
        internal var refresh: Boolean = false

        fun count(count: Int?): Builder = apply { this.count = count }

        fun imageTypesEnabled(enabled: Boolean): Builder = apply { imageTypesEnabled = enabled }

        fun refresh(refresh: Boolean): Builder = apply { this.refresh = refresh }

        fun build(): NativeAdLoaderParams = NativeAdLoaderParams(this)
    }
}
