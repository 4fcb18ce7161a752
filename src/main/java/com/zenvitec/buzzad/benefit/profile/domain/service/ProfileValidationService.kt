/*
 * Declares the birth-year and gender checks, each completing empty when valid and emitting the
 * matching Error otherwise.
 */
package com.zenvitec.buzzad.benefit.profile.domain.service

import io.reactivex.Maybe

internal interface ProfileValidationService {
    fun validateBirthYear(birthYear: Int): Maybe<Error>

    fun validateGender(gender: String): Maybe<Error>

    sealed class Error {
        object InvalidBirthYear : Error()

        object InvalidGender : Error()
    }
}
