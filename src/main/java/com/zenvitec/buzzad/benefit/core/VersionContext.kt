package com.zenvitec.buzzad.benefit.core

import com.zenvitec.buzzad.benefit.core.io.DataStore

/**
 * Remembers for which SDK version the user profile was last sent, so a new SDK version sends it
 * again.
 */
class VersionContext(private val dataStore: DataStore) {
    val sdkVersionCode: Int
        get() = BuzzAdBenefitCore.SDK_VERSION_CODE

    fun isProfileUpdatedForThisVersion(): Boolean =
        dataStore.get(KEY_PROFILE_UPDATED_VERSION, Int::class.java) == sdkVersionCode

    fun markProfileUpdatedForThisVersion() {
        dataStore.set(KEY_PROFILE_UPDATED_VERSION, sdkVersionCode)
    }

    companion object {
        private const val KEY_PROFILE_UPDATED_VERSION = "profile-updated-sdk-version"
    }
}
