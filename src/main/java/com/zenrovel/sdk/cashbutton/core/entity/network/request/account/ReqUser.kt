/*
 * Builds the request body for updating a user's link, contact and profile details. getBodyArgs
 * always sends appID and the stored userID. It adds each optional field only when it is non-null,
 * so omitted arguments never appear as keys.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.request.account

import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.base.UserGenderType
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeReuqest

internal class ReqUser(
    // link
    private val provider: String? = null,
    private val providerUserID: String? = null,
    // phone
    private val phoneNumber: String? = null,
    private val phoneNumberVerified: Boolean? = null,
    // email
    private val email: String? = null,
    private val emailVerified: Boolean? = null,
    // Profile
    private val nickname: String? = null,
    private val userGenderType: UserGenderType? = null,
    private val birthYear: String? = null
) : IEnvelopeReuqest {
    override fun getBodyArgs(): HashMap<String, Any?> {
        return hashMapOf<String, Any?>(
            "appID" to CashButtonConfig.appID,
            "userID" to AppConstants.Account.userID
        ).apply {
            // Body keys differ from property names: phoneNumber is sent as phone, userGenderType
            // as its value under gender, and birthYear under birthDate.
            provider?.let { this["provider"] = it }
            providerUserID?.let { this["providerUserID"] = it }
            phoneNumber?.let { this["phone"] = it }
            phoneNumberVerified?.let { this["phoneVerified"] = it }
            email?.let { this["email"] = it }
            emailVerified?.let { this["emailVerified"] = it }
            nickname?.let { this["nickname"] = it }
            userGenderType?.let { this["gender"] = it.value }
            birthYear?.let { this["birthDate"] = it }
        }
    }
}
