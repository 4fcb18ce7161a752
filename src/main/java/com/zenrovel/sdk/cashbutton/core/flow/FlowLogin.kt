/*
 * Logs the app user in and loads their profile. If a session is already stored, the stored token
 * is verified first. Otherwise a guest login runs and stores the new access token. Both branches
 * then call requestProfile, which saves the profile to PrefRepository.Account and reports success
 * or a failure type to the IFlowCallback. Each step is an asynchronous ApiAccount call, and the
 * next step starts from inside that call's callback. When token verification fails with an
 * invalid-token or unauthenticated error, the stored account is cleared and the flow falls back to
 * guest login.
 */
package com.zenrovel.sdk.cashbutton.core.flow

import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResTokenVerify
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserLogin
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserMe
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAccount

class FlowLogin(private val callback: IFlowCallback) {
    companion object {
        const val NAME: String = "FlowLogin"

        /**
         * Copies the profile response into the account preferences, then calls
         * Flower.profileUpdate. Both the login flow and requestProfileUpdate use it.
         */
        internal fun updateProfilePrefRepository(success: ResUserMe) {
            with(PrefRepository.Account) {
                userID = success.userID
                providerType = success.providerType
                providerUserID = success.providerUserID
                email = success.email
                emailVerified = success.emailVerified
                phoneNumber = success.phone
                phoneNumberVerified = success.phoneVerified
                nickname = success.appUser.nickname
                gender = success.appUser.gender
                birthYear = success.appUser.birthDate
                inviteCode = success.appUser.inviteCode
                termsType = success.terms.type
                termsContent = success.terms.content
                // This has to run before userGroupName is overwritten, because it compares the
                // stored group with the new one. For example, a stored "A" and an incoming "B"
                // give true, while the same name twice gives false.
                userLevelUp = userGroupName != success.userGroupName
                userGroupName = success.userGroupName
                ageVerified = success.ageVerified
                updateZenvitecProfile = false
            }
            Flower.profileUpdate()
        }

        /**
         * Refreshes the profile outside the login flow. The callback gets true only after the
         * preferences have been written; on failure the preferences are left as they were.
         */
        fun requestProfileUpdate(callback: (isSuccess: Boolean) -> Unit) {
            ApiAccount.getMe(object : IEnvelopeCallback<ResUserMe> {
                override fun onSuccess(success: ResUserMe) {
                    updateProfilePrefRepository(success)
                    callback(true)
                }

                override fun onFailure(failure: EnvelopeFailure) {
                    callback(false)
                }
            })
        }
    }

    /**
     * Every path through requestFlow ends in a single call to one of these methods.
     */
    interface IFlowCallback {
        fun onSuccess()
        fun onFailure(type: FlowLoginFailureType)
    }

    /**
     * Only a failed guest login reports UNAUTHENTICATED. Token verification and profile failures
     * map any type other than INSPECTION or FORBIDDEN to ERROR.
     */
    enum class FlowLoginFailureType {
        ERROR,
        INSPECTION,
        FORBIDDEN,
        UNAUTHENTICATED
    }

    ///////////////////////////////////////////////////////////////////////////
    // LogContext
    ///////////////////////////////////////////////////////////////////////////
    private var logContext: String = ""

    /**
     * Without onTraceAll, the message is buffered with a newline after it. With onTraceAll, it is
     * appended with no newline and the whole buffer is logged.
     */
    private fun trace(message: () -> String, onTraceAll: Boolean = false) {
        if (onTraceAll) {
            logContext += message()
            LogTracer.i { "$NAME -> Trace@Login -> {\n$logContext\n}" }
        } else {
            logContext += "${message()}\n"
        }
    }

    ///////////////////////////////////////////////////////////////////////////
    // AccountFlow API
    ///////////////////////////////////////////////////////////////////////////
    fun requestFlow() {
        trace({ "#1 -> checkAccessToken" })
        // The stored login state chooses the path: verify the existing token, or start a new guest
        // login.
        when (AppConstants.Account.isLogin()) {
            true -> requestVerifyToken()
            else -> requestLogin()
        }
    }

    private fun requestLogin() {
        trace({ "#2 -> requestLogin -> putLoginByGuest" })
        ApiAccount.putLoginByGuest(object : IEnvelopeCallback<ResUserLogin> {
            override fun onFailure(failure: EnvelopeFailure) {
                trace({ "#2-1 -> requestLogin -> onFailure" }, true)
                callback.onFailure(
                    when (failure.failureType) {
                        Envelope.FailureType.INSPECTION -> FlowLoginFailureType.INSPECTION
                        Envelope.FailureType.FORBIDDEN -> FlowLoginFailureType.FORBIDDEN
                        Envelope.FailureType.UNAUTHENTICATED -> FlowLoginFailureType.UNAUTHENTICATED
                        else -> FlowLoginFailureType.ERROR
                    }
                )
            }

            override fun onSuccess(success: ResUserLogin) {
                trace({ "#2-1 -> requestLogin -> onSuccess" })
                // Only the access token is saved here; every other account field is written later
                // by requestProfile.
                PrefRepository.Account.accessToken = success.accessToken
                requestProfile()
            }
        })
    }

    private fun requestVerifyToken() {
        //
        // NOTE
        //  only access-token verify check
        //  if failure access-token, user-profile call not yet.
        //
        ApiAccount.getToken(object : IEnvelopeCallback<ResTokenVerify> {
            override fun onFailure(failure: EnvelopeFailure) {
                trace({ "#2 -> requestVerifyToken -> onFailure --> clear session -> requestLogin"})
                // An invalid-token server code or an UNAUTHENTICATED type ends the old session and
                // retries as a guest. Any other failure is reported straight away with no retry,
                // and the trace is not logged.
                when (failure.serverCode.contains("err_invalid_token") || (failure.failureType == Envelope.FailureType.UNAUTHENTICATED)) {
                    true -> {
                        // The account is cleared before the new login, so no fields from the old
                        // session remain next to the new token.
                        PrefRepository.Account.clear()
                        requestLogin()
                    }
                    else -> {
                        callback.onFailure(when (failure.failureType) {
                            Envelope.FailureType.INSPECTION -> FlowLoginFailureType.INSPECTION
                            Envelope.FailureType.FORBIDDEN -> FlowLoginFailureType.FORBIDDEN
                            else -> FlowLoginFailureType.ERROR
                        })
                    }
                }
            }

            override fun onSuccess(success: ResTokenVerify) {
                trace({ "#2 -> requestVerifyToken -> onSuccess -> requestProfile" })
                requestProfile()
            }
        })
    }

    private fun requestProfile() {
        ApiAccount.getMe(object : IEnvelopeCallback<ResUserMe> {
            override fun onFailure(failure: EnvelopeFailure) {
                trace({ "#3 -> requestProfile -> onFailure" }, true)
                callback.onFailure(when (failure.failureType) {
                    Envelope.FailureType.INSPECTION -> FlowLoginFailureType.INSPECTION
                    Envelope.FailureType.FORBIDDEN -> FlowLoginFailureType.FORBIDDEN
                    else -> FlowLoginFailureType.ERROR
                })
            }

            override fun onSuccess(success: ResUserMe) {
                trace({ "#3 -> requestProfile -> onSuccess" }, true)
                // Preferences are written before onSuccess, so the caller already sees the updated
                // profile when it is notified.
                updateProfilePrefRepository(success)
                callback.onSuccess()
            }
        })
    }
}
