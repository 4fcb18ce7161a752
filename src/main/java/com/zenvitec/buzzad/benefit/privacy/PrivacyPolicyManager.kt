/*
 * Wraps PrivacyPolicyUseCase. Reads and writes of consent pass straight through to it.
 * showConsentUI starts PrivacyPolicyActivity, registering a one-shot listener first when one is
 * given.
 */
package com.zenvitec.buzzad.benefit.privacy

import android.content.Context
import android.content.Intent

/**
 * Public face of the privacy-policy consent: read, grant or revoke it, or ask the user.
 */
class PrivacyPolicyManager(private val privacyPolicyUseCase: PrivacyPolicyUseCase) {

    fun isConsentGranted(): Boolean = privacyPolicyUseCase.isAccepted()

    fun grantConsent() = updateAcceptedStatus(true)

    fun revokeConsent() = updateAcceptedStatus(false)

    fun updateAcceptedStatus(accepted: Boolean) = privacyPolicyUseCase.updateAcceptedStatus(accepted)

    fun showConsentUI(context: Context, listener: PrivacyPolicyEventListener?) {
        if (listener != null) {
            // The wrapper unregisters itself before forwarding, so the caller's listener receives
            // only the first answer after this call.
            privacyPolicyUseCase.registerPrivacyPolicyUpdateListener(object : PrivacyPolicyEventListener {
                override fun onUpdated(accepted: Boolean) {
                    privacyPolicyUseCase.unregisterPrivacyPolicyUpdateListener(this)
                    listener.onUpdated(accepted)
                }
            })
        }
        val intent = Intent(context, PrivacyPolicyActivity::class.java)
        // A context that is not an Activity has no task to start into, so FLAG_ACTIVITY_NEW_TASK
        // is needed for startActivity to succeed.
        if (context !is android.app.Activity) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        }
        context.startActivity(intent)
    }
}
