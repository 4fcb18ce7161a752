/*
 * Stores, loads and clears the provider account id; callers treat an empty id as none.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.repository

interface ExternalAuthAccountIdRepository {
    fun loadAccountId(): String
    fun saveAccountId(accountId: String)
    fun resetAccountId()
}
