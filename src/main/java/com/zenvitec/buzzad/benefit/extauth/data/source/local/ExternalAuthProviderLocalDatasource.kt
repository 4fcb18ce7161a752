/*
 * Persists the whole current provider object under one DataStore key. Reads return the store's
 * nullable result with no default, unlike the session and account id reads.
 */
package com.zenvitec.buzzad.benefit.extauth.data.source.local

import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthProviderDatasource
import com.zenvitec.buzzad.benefit.extauth.domain.model.ExternalAuthProvider

/**
 * Only the current-provider half is overridden; getAuthProviders keeps the interface default, a
 * Single that errors with UnsupportedOperationException.
 */
class ExternalAuthProviderLocalDatasource(private val store: DataStore) : ExternalAuthProviderDatasource {
    override fun loadCurrentAuthProvider(): ExternalAuthProvider? =
        store.get(KEY_CURRENT_PROVIDER, ExternalAuthProvider::class.java)

    override fun saveCurrentAuthProvider(provider: ExternalAuthProvider) = store.set(KEY_CURRENT_PROVIDER, provider)

    override fun resetCurrentAuthProvider() = store.remove(KEY_CURRENT_PROVIDER)

    companion object {
        private const val KEY_CURRENT_PROVIDER = "extauth-current-provider"
    }
}
