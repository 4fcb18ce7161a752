package com.zenvitec.buzzad.benefit.extauth.data

import com.zenvitec.buzzad.benefit.extauth.domain.model.ExternalAuthProvider
import io.reactivex.Single

/**
 * Providers come from the server (remote); the provider the user signed in with is kept on the
 * device (local). Each side implements its own half.
 */
interface ExternalAuthProviderDatasource {
    fun getAuthProviders(): Single<List<ExternalAuthProvider>> =
        Single.error(UnsupportedOperationException("${javaClass.simpleName} does not list providers"))

    fun loadCurrentAuthProvider(): ExternalAuthProvider? = null

    fun saveCurrentAuthProvider(provider: ExternalAuthProvider) {
        throw UnsupportedOperationException("${javaClass.simpleName} does not keep the current provider")
    }

    fun resetCurrentAuthProvider() {
        throw UnsupportedOperationException("${javaClass.simpleName} does not keep the current provider")
    }
}
