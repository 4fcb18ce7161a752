/*
 * Stores the privacy-policy answer as a single boolean preference under one fixed key.
 */
package com.zenvitec.buzzad.benefit.privacy.data.source

import android.content.SharedPreferences

/**
 * Keeps the user's privacy-policy answer in the SDK's shared preferences.
 */
class PrivacyPolicyLocalDataSource(private val sharedPreferences: SharedPreferences) {
    fun updateAcceptedStatus(accepted: Boolean) {
        // apply writes to disk asynchronously but updates the in-memory preferences at once, so
        // isAccepted sees the new value right away.
        sharedPreferences.edit().putBoolean(KEY_PRIVACY_POLICY_ACCEPTED, accepted).apply()
    }

    /**
     * Returns false until an answer has been stored.
     */
    fun isAccepted(): Boolean = sharedPreferences.getBoolean(KEY_PRIVACY_POLICY_ACCEPTED, false)

    companion object {
        private const val KEY_PRIVACY_POLICY_ACCEPTED = "privacy-policy-accepted"
    }
}
