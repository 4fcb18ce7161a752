/*
 * Builds the body for linking the current guest account to a recovery identity. The stored userID
 * is sent as guestUserID, the provider is fixed to the recovery type, and the recovery GUID
 * becomes providerUserID. Optional contact and profile fields are added only when non-null.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.request.account

import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.base.UserGenderType
import com.zenrovel.sdk.cashbutton.core.entity.base.UserProviderType
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeReuqest

internal class ReqUserLink(
    private val recoveryGuid: String,
    private val phoneNumber: String?,
    private val phoneNumberVerified: Boolean? = null,
    private val email: String? = null,
    private val emailVerified: Boolean? = null,
    private val nickname: String? = null,
    private val gender: UserGenderType? = null,
    private val birthDate: String? = null
) : IEnvelopeReuqest {
    /**
     * The map's values are non-null, so each optional field is filtered by let before insertion.
     */
    override fun getBodyArgs(): HashMap<String, Any> {
        return hashMapOf<String, Any>(
            "appID" to CashButtonConfig.appID,
            "guestUserID" to AppConstants.Account.userID,
            "provider" to UserProviderType.RECOVERY.value,
            "providerUserID" to this.recoveryGuid
        ).apply {
            // The this@ReqUserLink qualifier reads the class properties, because plain this inside
            // apply is the map.
            this@ReqUserLink.phoneNumber?.let {  this["phone"] = it }
            this@ReqUserLink.phoneNumberVerified?.let {  this["phoneVerified"] = it }
            this@ReqUserLink.email?.let {  this["email"] = it }
            this@ReqUserLink.emailVerified?.let {  this["emailVerified"] = it }
            this@ReqUserLink.nickname?.let {  this["nickname"] = it }
            this@ReqUserLink.gender?.let {  this["gender"] = it.value }
            this@ReqUserLink.birthDate?.let {  this["birthDate"] = it }
        }
    }
}
