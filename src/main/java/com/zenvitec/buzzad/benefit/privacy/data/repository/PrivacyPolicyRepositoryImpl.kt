/*
 * Repository that forwards both members to the local data source, so consent lives in shared
 * preferences and reads false until it is set.
 */
package com.zenvitec.buzzad.benefit.privacy.data.repository

import com.zenvitec.buzzad.benefit.privacy.data.source.PrivacyPolicyLocalDataSource
import com.zenvitec.buzzad.benefit.privacy.domain.repository.PrivacyPolicyRepository

class PrivacyPolicyRepositoryImpl(
    private val localDataSource: PrivacyPolicyLocalDataSource
) : PrivacyPolicyRepository {
    override fun updateAcceptedStatus(accepted: Boolean) = localDataSource.updateAcceptedStatus(accepted)

    override fun isAccepted(): Boolean = localDataSource.isAccepted()
}
