/*
 * Fetches the external-auth account as a Single straight from the API, with no mapping or caching.
 */
package com.zenvitec.buzzad.benefit.extauth.data.source.remote

import com.zenvitec.buzzad.benefit.extauth.data.ExternalAuthAccountDatasource
import com.zenvitec.buzzad.benefit.extauth.data.model.GetAccountResponse
import io.reactivex.Single

internal class ExternalAuthAccountRemoteDatasource(private val api: ExternalAuthServiceApi) : ExternalAuthAccountDatasource {
    override fun getAccount(): Single<GetAccountResponse> = api.getAccount()
}
