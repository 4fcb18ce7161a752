/*
 * Contract for keeping and reading a running count of external-auth ad clicks.
 */
package com.zenvitec.buzzad.benefit.extauth.data

interface ExternalAuthAdClickCountDatasource {
    fun incrementAdClickCount()
    fun loadAdClickCount(): Long
}
