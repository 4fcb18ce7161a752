/*
 * Fetches a provider's authorization state by passing the provider key to the API. Retrofit places
 * the key in the request path, URL-encoding it by default, and errors come back through the
 * Single.
 */
package com.zenvitec.buzzad.benefit.extauth.data.source.remote

import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthAccountAuthorizationStateDatasource
import com.zenvitec.buzzad.benefit.extauth.data.model.GetAccountAuthorizationStateResponse
import io.reactivex.Single

internal class ExternalAuthAccountAuthorizationStateRemoteDatasource(private val api: ExternalAuthServiceApi) :
    ExternalAuthAccountAuthorizationStateDatasource {
    override fun getAccountAuthorizationState(authProviderKey: String): Single<GetAccountAuthorizationStateResponse> =
        api.getAccountAuthorizationState(authProviderKey)
}
