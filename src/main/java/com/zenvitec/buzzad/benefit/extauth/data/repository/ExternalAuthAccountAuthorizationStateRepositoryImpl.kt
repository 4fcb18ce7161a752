/*
 * Repository that gets the authorization state from the datasource and maps each reply to the
 * domain model.
 */
package com.zenvitec.buzzad.benefit.extauth.data.repository

import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthAccountAuthorizationStateDatasource
import com.zenvitec.buzzad.benefit.extauth.data.model.GetAccountAuthorizationStateResponse
import com.zenvitec.buzzad.benefit.extauth.data.model.mapper.GetAccountAuthorizationStateResponseDataMapper
import com.zenvitec.buzzad.benefit.extauth.domain.model.AccountAuthorizationState
import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthAccountAuthorizationStateRepository
import io.reactivex.Single

/**
 * The datasource comes in through the constructor, and the repository keeps no other state.
 */
internal class ExternalAuthAccountAuthorizationStateRepositoryImpl(private val datasource: ExternalAuthAccountAuthorizationStateDatasource) : ExternalAuthAccountAuthorizationStateRepository {
    override fun getAccountAuthorizationState(authProviderKey: String): Single<AccountAuthorizationState> {
        // The mapping is added to the returned Single, so it runs only when a caller subscribes.
        return transform(this.datasource.getAccountAuthorizationState(authProviderKey))
    }

    /**
     * Creates a new mapper for each emitted reply. If the source Single fails, the error passes
     * through and the mapper is never called.
     */
    fun transform(account: Single<GetAccountAuthorizationStateResponse>): Single<AccountAuthorizationState> {
        return account.map { GetAccountAuthorizationStateResponseDataMapper().transform(it) }
    }
}
