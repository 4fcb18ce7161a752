/*
 * Keeps an ad-click count that can be incremented and read as a Long.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.repository

interface ExternalAuthAdClickCountRepository {
    fun incrementAdClickCount()
    fun loadAdClickCount(): Long
}
