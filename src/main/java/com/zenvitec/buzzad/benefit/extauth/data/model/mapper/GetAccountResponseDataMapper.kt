/*
 * Turns an account reply into the domain ExternalAuthAccount and converts the gender code to the
 * enum in UserProfile.
 */
package com.zenvitec.buzzad.benefit.extauth.data.model.mapper

import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.extauth.data.model.GetAccountResponse
import com.zenvitec.buzzad.benefit.extauth.domain.model.ExternalAuthAccount

internal class GetAccountResponseDataMapper {
    fun transform(accountResponse: GetAccountResponse): ExternalAuthAccount {
        return ExternalAuthAccount(
                accountId = accountResponse.accountId,
                gender = when(accountResponse.gender) {
                    "M" -> UserProfile.Gender.MALE
                    "F" -> UserProfile.Gender.FEMALE
                    else -> null
                },
                yearOfBirth = accountResponse.yearOfBirth
        )
    }
}
