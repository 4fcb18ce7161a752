/*
 * Fetches the login providers from the server; the current-provider methods keep the interface
 * defaults, so loading returns null and saving or resetting throws.
 */
package com.zenvitec.buzzad.benefit.extauth.data.source.remote

import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthProviderDatasource
import com.zenvitec.buzzad.benefit.extauth.domain.model.ExternalAuthProvider
import io.reactivex.Single

internal class ExternalAuthProviderRemoteDatasource(private val api: ExternalAuthServiceApi) : ExternalAuthProviderDatasource {
    /**
     * A response with a null provider list yields an empty list instead of failing.
     */
    override fun getAuthProviders(): Single<List<ExternalAuthProvider>> =
        api.getAuthProviders().map { it.providers.orEmpty() }
}
