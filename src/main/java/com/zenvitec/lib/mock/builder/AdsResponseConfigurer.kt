/*
 * Fills the response builder with the two-ad list from AdsConfigurer and a fixed paging key.
 */
package com.zenvitec.lib.mock.builder

object AdsResponseConfigurer : (AdsResponseBuilder) -> Unit {
    override fun invoke(builder: AdsResponseBuilder) {
        builder.ads(AdsConfigurer)
        builder.pagingKey = "pagingKey"
    }
}
