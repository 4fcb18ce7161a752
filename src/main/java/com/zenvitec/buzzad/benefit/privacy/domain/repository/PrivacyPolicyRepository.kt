/*
 * Contract for storing and reading whether the privacy policy was accepted.
 */
package com.zenvitec.buzzad.benefit.privacy.domain.repository

interface PrivacyPolicyRepository {
    fun updateAcceptedStatus(accepted: Boolean)
    fun isAccepted(): Boolean
}
