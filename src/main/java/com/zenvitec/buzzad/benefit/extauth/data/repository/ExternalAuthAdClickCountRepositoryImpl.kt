/*
 * Repository that hands every ad click count call straight to its datasource.
 */
package com.zenvitec.buzzad.benefit.extauth.data.repository

import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthAdClickCountDatasource
import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthAdClickCountRepository

internal class ExternalAuthAdClickCountRepositoryImpl(private val datasource: ExternalAuthAdClickCountDatasource): ExternalAuthAdClickCountRepository {
    override fun incrementAdClickCount() {
        // Returns whatever the datasource call returns, with no further step.
        return this.datasource.incrementAdClickCount()
    }

    override fun loadAdClickCount(): Long {
        // Returns the count exactly as the datasource loads it, with no caching here.
        return this.datasource.loadAdClickCount()
    }
}
