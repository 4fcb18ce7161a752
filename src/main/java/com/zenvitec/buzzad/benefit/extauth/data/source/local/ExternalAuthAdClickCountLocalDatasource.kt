/*
 * Counts ad clicks in the DataStore as a Long. An absent count reads as 0, so the first increment
 * loads 0 and stores 1.
 */
package com.zenvitec.buzzad.benefit.extauth.data.source.local

import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthAdClickCountDatasource

class ExternalAuthAdClickCountLocalDatasource(private val store: DataStore) : ExternalAuthAdClickCountDatasource {
    override fun incrementAdClickCount() = store.set(KEY_AD_CLICK_COUNT, loadAdClickCount() + 1)

    override fun loadAdClickCount(): Long = store.get(KEY_AD_CLICK_COUNT, Long::class.java) ?: 0L

    companion object {
        private const val KEY_AD_CLICK_COUNT = "extauth-ad-click-count"
    }
}
