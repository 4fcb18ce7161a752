/*
 * Adds two ads in order: the AdDslConfigurer one first, then the AdConfigurer one.
 */
package com.zenvitec.lib.mock.builder

object AdsConfigurer : (Ads) -> Unit {
    override fun invoke(ads: Ads) {
        ads.ad(AdDslConfigurer)
        ads.ad(AdConfigurer)
    }
}
