/*
 * Passes each account id call straight to the given datasource, with no caching or checks; over
 * the local datasource, a missing id loads as an empty string.
 */
package com.zenvitec.buzzad.benefit.extauth.data.repository

import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthAccountIdDatasource
import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthAccountIdRepository

internal class ExternalAuthAccountIdRepositoryImpl(private val datasource: ExternalAuthAccountIdDatasource) : ExternalAuthAccountIdRepository {
    override fun loadAccountId(): String = datasource.loadAccountId()

    override fun saveAccountId(accountId: String) = datasource.saveAccountId(accountId)

    override fun resetAccountId() = datasource.resetAccountId()
}
