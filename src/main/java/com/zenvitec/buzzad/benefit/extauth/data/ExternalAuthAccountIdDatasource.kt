/*
 * Storage contract for the external-auth account id: read, write and clear it.
 */
package com.zenvitec.buzzad.benefit.extauth.data

interface ExternalAuthAccountIdDatasource {
    fun loadAccountId(): String
    fun saveAccountId(accountId: String)
    fun resetAccountId()
}
