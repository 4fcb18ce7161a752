package com.zenvitec.buzzad.benefit.core.ad

/**
 * What an AdsLoader load asks for: how many ads, which creative types, revenue types and
 * categories, and whether to start over instead of going on from the last page.
 */
class AdRequestConfig private constructor(builder: Builder) {
    val count: Int? = builder.count
    val supportedTypes: List<AdType> = builder.supportedTypes
    val refresh: Boolean = builder.refresh
    val revenueTypes: Array<String>? = builder.revenueTypes
    val categories: Array<String>? = builder.categories
    val cpsCategories: Array<String>? = builder.cpsCategories

    class Builder {
        internal var count: Int? = null
        internal var supportedTypes: List<AdType> = listOf(AdType.NATIVE)
        internal var refresh: Boolean = false
        internal var revenueTypes: Array<String>? = null
        internal var categories: Array<String>? = null
        internal var cpsCategories: Array<String>? = null

        fun count(count: Int?) = apply { this.count = count }
        fun supportedTypes(supportedTypes: List<AdType>) = apply { this.supportedTypes = supportedTypes.toList() }
        fun refresh(refresh: Boolean) = apply { this.refresh = refresh }
        fun revenueTypes(revenueTypes: Array<String>?) = apply { this.revenueTypes = revenueTypes }
        fun categories(categories: Array<String>?) = apply { this.categories = categories }
        fun cpsCategories(cpsCategories: Array<String>?) = apply { this.cpsCategories = cpsCategories }

        fun build() = AdRequestConfig(this)
    }
}
