/*
 * Declares the source that reports a single-shot authorization state for a given auth provider
 * key.
 */
package com.zenvitec.buzzad.benefit.extauth.data

import com.zenvitec.buzzad.benefit.extauth.data.model.GetAccountAuthorizationStateResponse
import io.reactivex.Single

internal interface ExternalAuthAccountAuthorizationStateDatasource {
    fun getAccountAuthorizationState(authProviderKey: String): Single<GetAccountAuthorizationStateResponse>
}
