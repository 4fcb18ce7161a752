/*
 * Splits provider calls across two datasources of one interface. The provider list comes from the
 * remote one, while loading, saving and clearing the current provider go to the local one.
 */
package com.zenvitec.buzzad.benefit.extauth.data.repository

import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthProviderDatasource
import com.zenvitec.buzzad.benefit.extauth.domain.model.ExternalAuthProvider
import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthProviderRepository
import io.reactivex.Single

/**
 * Providers from the remote datasource; the current provider from the local one.
 */
internal class ExternalAuthProviderRepositoryImpl(
    private val remoteDatasource: ExternalAuthProviderDatasource,
    private val localDatasource: ExternalAuthProviderDatasource,
) : ExternalAuthProviderRepository {
    /**
     * Both constructor arguments share a type, so swapping them still compiles but sends each call
     * to a side whose interface default returns null or throws UnsupportedOperationException.
     */
    override fun getAuthProviders(): Single<List<ExternalAuthProvider>> = remoteDatasource.getAuthProviders()

    override fun loadCurrentAuthProvider(): ExternalAuthProvider? = localDatasource.loadCurrentAuthProvider()

    override fun saveCurrentAuthProvider(provider: ExternalAuthProvider) = localDatasource.saveCurrentAuthProvider(provider)

    override fun resetCurrentAuthProvider() = localDatasource.resetCurrentAuthProvider()
}
