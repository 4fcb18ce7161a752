package com.zenvitec.buzzad.benefit.extauth.data.source.remote

import com.zenvitec.buzzad.benefit.extauth.data.model.GetAccountAuthorizationStateResponse
import com.zenvitec.buzzad.benefit.extauth.data.model.GetAccountResponse
import com.zenvitec.buzzad.benefit.extauth.data.model.GetAuthProvidersResponse
import io.reactivex.Single
import retrofit2.http.GET
import retrofit2.http.Path

/**
 * The external-auth API of the benefit server. Requests carry the external-auth session, and the
 * server hands a new one back in the session header.
 */
internal interface ExternalAuthServiceApi {
    @GET("extauth/providers")
    fun getAuthProviders(): Single<GetAuthProvidersResponse>

    @GET("extauth/account")
    fun getAccount(): Single<GetAccountResponse>

    @GET("extauth/providers/{authProviderKey}/authorization")
    fun getAccountAuthorizationState(@Path("authProviderKey") authProviderKey: String): Single<GetAccountAuthorizationStateResponse>

    companion object {
        const val HEADER_SESSION = "X-Extauth-Session"
    }
}
