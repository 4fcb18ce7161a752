package com.zenvitec.buzzad.benefit.core.ad

/**
 * One ad request as FetchAdUseCase runs it.
 */
class AdRequestParams(
    val unitId: String,
    val supportedTypes: List<AdType>,
    val size: Int?,
    val pagingKey: String?,
    val isAnonymous: Boolean,
    val revenueTypes: Array<String>?,
    val categories: Array<String>?,
    val cpsCategories: Array<String>?,
)
