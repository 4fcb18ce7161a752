/*
 * Applies a submitted birth year and gender to the current user profile and waits for the new
 * session. It copies the profile held by the core's auth manager, replaces both fields and clears
 * the session key. It then installs the result as the core's profile. The returned Maybe registers
 * a SessionReadyReceiver for that profile on subscription, and it completes when the receiver
 * fires.
 */
package com.zenvitec.buzzad.benefit.profile.data.repository

import android.content.Context
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.profile.domain.model.ProfileInformation
import com.zenvitec.buzzad.benefit.profile.domain.repository.ProfileRepository
import com.zenvitec.buzzad.benefit.util.SessionReadyBroadcastManager
import io.reactivex.Maybe

internal class ProfileRepositoryImpl(
    val context: Context,
) : ProfileRepository {
    override fun updateProfileInformation(profileInformation: ProfileInformation): Maybe<ProfileRepository.Error> {
        val authManager = BuzzAdBenefitBase.getInstance().core.authManager
        val currentUserProfile = authManager.userProfile
        // The builder starts from the current profile, so other fields carry over. Gender.valueOf
        // throws IllegalArgumentException for any name that is not a Gender constant.
        val updatedUserProfile =
            UserProfile.Builder(currentUserProfile)
                .birthYear(profileInformation.birthYear)
                .gender(UserProfile.Gender.valueOf(profileInformation.gender))
                .sessionKey(null)
                .build()
        // The profile is replaced here, when the method is called, but the receiver is registered
        // only once the Maybe is subscribed.
        BuzzAdBenefitBase.getInstance().core.setUserProfile(updatedUserProfile)

        // Completes once the session for the updated profile is ready
        return Maybe.create { emitter ->
            val sessionReadyBroadcastManager = SessionReadyBroadcastManager()
            // The receiver is given this same manager so that it can unregister itself through it.
            val receiver = SessionReadyReceiver(sessionReadyBroadcastManager, this, emitter)
            sessionReadyBroadcastManager.registerSessionReadyBroadcastReceiver(context, receiver, updatedUserProfile)
        }
    }
}
