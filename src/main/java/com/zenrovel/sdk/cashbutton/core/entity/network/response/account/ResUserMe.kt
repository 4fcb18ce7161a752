/*
 * Parses the current user's profile from a JSON response into typed fields. Strings and flags are
 * read directly, provider and state pass through their enum factories, and the nested appUser and
 * terms objects become entity instances. Some fields start with defaults while others are
 * lateinit, so what a caller can safely read after a partial body differs per field. Every setter
 * is private, leaving makeBody as the only writer.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.account

import com.zenrovel.sdk.cashbutton.core.entity.base.UserGenderType
import com.zenrovel.sdk.cashbutton.core.entity.base.UserProviderType
import com.zenrovel.sdk.cashbutton.core.entity.base.UserStateType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.item.AppUserEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.item.TermsEntity
import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toJSONObjectValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONObject

internal class ResUserMe : EnvelopeSuccess() {

    /**
     * The lateinit string fields throw UninitializedPropertyAccessException if read before
     * makeBody assigns them.
     */
    lateinit var userID: String
        private set
    lateinit var providerType: UserProviderType
        private set
    lateinit var providerUserID: String
        private set
    lateinit var email: String
        private set
    var emailVerified: Boolean = false
        private set
    lateinit var phone: String
        private set
    var phoneVerified: Boolean = false
        private set
    var ageVerified: Boolean = false
        private set
    var state: UserStateType = UserStateType.IDLE
        private set
    var userGroupName: String = ""
        private set
    /**
     * Assigned only when toJSONObjectValue yields an appUser object. Otherwise it stays
     * uninitialized and reading it throws UninitializedPropertyAccessException.
     */
    lateinit var appUser: AppUserEntity
        private set
    /**
     * This default is kept whenever the response lacks terms or lacks its nested
     * collectPersonalData object.
     */
    var terms: TermsEntity = TermsEntity(0, true, "")
        private set

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).apply {
            userID = toStringValue("userID")
            providerType = UserProviderType.from(toStringValue("provider"))
            providerUserID = toStringValue("providerUserID")
            email = toStringValue("email")
            // Each verification flag passes false as the second argument to toBooleanValue,
            // matching the property's starting value.
            emailVerified = toBooleanValue("emailVerified", false)
            phone = toStringValue("phone")
            phoneVerified = toBooleanValue("phoneVerified", false)
            ageVerified = toBooleanValue("ageVerified", false)
            // The integer state passes through UserStateType.from, replacing the IDLE starting
            // value.
            state = UserStateType.from(toIntValue("state"))
            userGroupName = toStringValue("userGroupName")
            // The builder reads every appUser field from the nested object it, not from the outer
            // response.
            this?.toJSONObjectValue("appUser")?.let {
                appUser = AppUserEntity(
                    appID = it.toStringValue("appID"),
                    nickname = it.toStringValue("nickname"),
                    gender = UserGenderType.from(it.toStringValue("gender")),
                    birthDate = it.toStringValue("birthDate"),
                    state = UserStateType.from(it.toIntValue("state")),
                    inviteCode = it.toStringValue("inviteCode"),
                )
            }
            // The lambda parameter named terms shadows the property, so the assignment below needs
            // the this@ResUserMe label to reach the field.
            this?.toJSONObjectValue("terms")?.let { terms ->
                terms.toJSONObjectValue("collectPersonalData")?.let { collectPersonalData ->
                    this@ResUserMe.terms = TermsEntity(
                        type = collectPersonalData.toIntValue("type"),
                        agree = collectPersonalData.toBooleanValue("agree"),
                        content = collectPersonalData.toStringValue("content"),
                    )
                }
            }
        }
    }
}
