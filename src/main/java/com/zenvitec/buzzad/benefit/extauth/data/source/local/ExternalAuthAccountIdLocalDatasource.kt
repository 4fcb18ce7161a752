/*
 * Keeps the account id under one key of the given DataStore. A load falls back to an empty string
 * when nothing is stored, so after a reset later loads return empty rather than null.
 */
package com.zenvitec.buzzad.benefit.extauth.data.source.local

import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthAccountIdDatasource

class ExternalAuthAccountIdLocalDatasource(private val store: DataStore) : ExternalAuthAccountIdDatasource {
    override fun loadAccountId(): String = store.get(KEY_ACCOUNT_ID, String::class.java) ?: ""

    override fun saveAccountId(accountId: String) = store.set(KEY_ACCOUNT_ID, accountId)

    override fun resetAccountId() = store.remove(KEY_ACCOUNT_ID)

    companion object {
        private const val KEY_ACCOUNT_ID = "extauth-account-id"
    }
}
