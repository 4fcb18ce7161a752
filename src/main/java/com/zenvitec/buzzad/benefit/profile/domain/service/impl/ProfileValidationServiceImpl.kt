/*
 * Checks the birth year against fixed bounds and the gender against the UserProfile.Gender
 * constant names. Each check returns an empty Maybe on success and a single Error on failure.
 */
package com.zenvitec.buzzad.benefit.profile.domain.service.impl

import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.profile.domain.service.ProfileValidationService
import io.reactivex.Maybe

internal class ProfileValidationServiceImpl(
    private val minBirthYear: Int,
    private val maxBirthYear: Int
) : ProfileValidationService {

    override fun validateBirthYear(birthYear: Int): Maybe<ProfileValidationService.Error> {
        // The range is inclusive at both ends. With a minimum of 1900, 1900 passes and 1899 emits
        // InvalidBirthYear.
        return if(birthYear in minBirthYear..maxBirthYear) {
            Maybe.empty()
        } else {
            Maybe.just(ProfileValidationService.Error.InvalidBirthYear)
        }
    }

    override fun validateGender(gender: String): Maybe<ProfileValidationService.Error> {
        // The match is exact and case-sensitive. It uses the same rule as Gender.valueOf in
        // ProfileRepositoryImpl, so a gender that passes here can be converted there without
        // throwing.
        val validGender = UserProfile.Gender.values().firstOrNull { it.name == gender }
        return if(validGender != null) {
            Maybe.empty()
        } else {
            Maybe.just(ProfileValidationService.Error.InvalidGender)
        }
    }
}
