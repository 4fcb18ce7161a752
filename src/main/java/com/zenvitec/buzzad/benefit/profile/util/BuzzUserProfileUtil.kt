/*
 * Reports whether a signed-in user's stored profile still lacks a birth year or a gender, reading
 * both from the session repository.
 */
package com.zenvitec.buzzad.benefit.profile.util

import android.text.TextUtils

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.auth.BuzzAdSessionRepository

class BuzzUserProfileUtil internal constructor(
    private val sessionRepository: BuzzAdSessionRepository
) {
    /**
     * The default constructor takes the session repository from the SDK singleton's auth manager.
     */
    constructor() : this(BuzzAdBenefitBase.getInstance().core.authManager)

    /**
     *
     * @return current session doesn't have birth year or gender information when it returns true
     */
    fun needMoreInformation(): Boolean {
        val userProfile = sessionRepository.userProfile
        // A birthYear of 0 counts as missing. Without a session, or with an empty userId, the
        // result is false whatever the profile holds.
        return sessionRepository.hasSession() &&
                !TextUtils.isEmpty(userProfile.userId) &&
                (userProfile.birthYear == 0 || userProfile.gender == null)
    }
}
