/*
 * Repository that gets the account from the datasource and maps its reply to ExternalAuthAccount.
 */
package com.zenvitec.buzzad.benefit.extauth.data.repository

import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthAccountDatasource
import com.zenvitec.buzzad.benefit.extauth.data.model.GetAccountResponse
import com.zenvitec.buzzad.benefit.extauth.data.model.mapper.GetAccountResponseDataMapper
import com.zenvitec.buzzad.benefit.extauth.domain.model.ExternalAuthAccount
import com.zenvitec.buzzad.benefit.extauth.domain.repository.ExternalAuthAccountRepository
import io.reactivex.Single

internal class ExternalAuthAccountRepositoryImpl(private val datasource: ExternalAuthAccountDatasource): ExternalAuthAccountRepository {
    override fun getAccount(): Single<ExternalAuthAccount> {
        return transform(this.datasource.getAccount())
    }

    /**
     * Adds the mapping step to the Single. Errors from the datasource pass through unmapped, and a
     * new mapper is created for each emission.
     */
    fun transform(account: Single<GetAccountResponse>): Single<ExternalAuthAccount> {
        return account.map { GetAccountResponseDataMapper().transform(it)  }
    }
}
