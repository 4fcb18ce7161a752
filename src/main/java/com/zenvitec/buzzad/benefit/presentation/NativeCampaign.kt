package com.zenvitec.buzzad.benefit.presentation

/**
 * A campaign shown natively (a NativeAd or a NativeArticle), known by its unit.
 */
interface NativeCampaign {
    val unitId: String
}
