/*
 * Fetches the provider list asynchronously and keeps, reads or clears the provider the user chose.
 */
package com.zenvitec.buzzad.benefit.extauth.domain.repository

import com.zenvitec.buzzad.benefit.extauth.domain.model.ExternalAuthProvider
import io.reactivex.Single

interface ExternalAuthProviderRepository {
    fun getAuthProviders(): Single<List<ExternalAuthProvider>>
    /**
     * Null when no provider is kept, which makes ExternalAuthViewManager.isLoggedIn return false.
     */
    fun loadCurrentAuthProvider(): ExternalAuthProvider?
    fun saveCurrentAuthProvider(provider: ExternalAuthProvider)
    fun resetCurrentAuthProvider()
}
