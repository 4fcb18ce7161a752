/*
 * A list of AdEntity that an ads block fills, with one entry per ad call.
 */
package com.zenvitec.lib.mock.builder

import com.zenvitec.lib.apiclient.feature.ad.AdEntity

class Ads : ArrayList<AdEntity>() {
    fun ad(block: AdBuilder.() -> Unit) {
        add(AdBuilder().apply(block).build())
    }
}
