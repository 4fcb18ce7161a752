/*
 * Builds a recovery link body like ReqUserLink, but takes the guest user ID as an argument instead
 * of the stored one and sends no phone fields. The provider is fixed to the recovery type and the
 * recovery value is sent as providerUserID. Email, nickname, gender and birth date are added only
 * when non-null.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.request.account

import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.core.entity.base.UserGenderType
import com.zenrovel.sdk.cashbutton.core.entity.base.UserProviderType
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeReuqest

internal class ReqUserLinkRecovery(
    private val guestUserID: String,
    private val recovery: String,
    private val email: String?,
    private val emailVerified: Boolean?,
    private val nickname: String?,
    private val gender: UserGenderType? = null,
    private val birthDate: String? = null
) : IEnvelopeReuqest {
    override fun getBodyArgs(): HashMap<String, Any> {
        // Unlike the ReqUser map, which allows null values, this map holds only non-null values.
        return hashMapOf<String, Any>(
            "appID" to CashButtonConfig.appID,
            "guestUserID" to this.guestUserID,
            "provider" to UserProviderType.RECOVERY.value,
            "providerUserID" to this.recovery
        ).apply {
            this@ReqUserLinkRecovery.email?.let {  this["email"] = it }
            this@ReqUserLinkRecovery.emailVerified?.let {  this["emailVerified"] = it }
            this@ReqUserLinkRecovery.nickname?.let {  this["nickname"] = it }
            this@ReqUserLinkRecovery.gender?.let {  this["gender"] = it.value }
            this@ReqUserLinkRecovery.birthDate?.let {  this["birthDate"] = it }
        }
    }
}
