package com.zenvitec.buzzad.benefit.privacy

/**
 * Told each time the user accepts or rejects the privacy policy.
 */
interface PrivacyPolicyEventListener {
    fun onUpdated(accepted: Boolean)
}
