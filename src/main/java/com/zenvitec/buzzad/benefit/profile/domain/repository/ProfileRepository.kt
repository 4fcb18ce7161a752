/*
 * Declares the profile update. Its Maybe emits an Error on failure and completes empty otherwise.
 */
package com.zenvitec.buzzad.benefit.profile.domain.repository

import com.zenvitec.buzzad.benefit.profile.domain.model.ProfileInformation
import io.reactivex.Maybe

internal interface ProfileRepository {
    fun updateProfileInformation(profileInformation: ProfileInformation): Maybe<Error>

    sealed class Error {
    }
}
