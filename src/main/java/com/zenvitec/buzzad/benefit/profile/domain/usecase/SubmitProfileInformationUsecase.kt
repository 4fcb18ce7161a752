/*
 * Validates submitted profile information and saves it, reducing the result to at most one of this
 * class's own Errors. Validation failures are translated one to one, and any value from the
 * repository becomes UnknownError. An empty completion means both checks passed and the repository
 * finished without emitting.
 */
package com.zenvitec.buzzad.benefit.profile.domain.usecase

import com.zenvitec.buzzad.benefit.profile.domain.model.ProfileInformation
import com.zenvitec.buzzad.benefit.profile.domain.repository.ProfileRepository
import com.zenvitec.buzzad.benefit.profile.domain.service.ProfileValidationService
import io.reactivex.Maybe

internal class SubmitProfileInformationUsecase(
    private val profileValidationService: ProfileValidationService,
    private val repository: ProfileRepository,
) {
    fun execute(profileInformation: ProfileInformation): Maybe<Error> {
        // mergeArray merges the three sources and firstElement keeps only the first value emitted.
        // A failing check emits as soon as it is subscribed, before the repository's
        // broadcast-driven completion.
        return Maybe.mergeArray(
            profileValidationService
                .validateBirthYear(profileInformation.birthYear)
                .map<Error> { Error.InvalidBirthYear },
            profileValidationService
                .validateGender(profileInformation.gender)
                .map<Error> { Error.InvalidGender },
            Maybe.defer { repository.updateProfileInformation(profileInformation) }
                .map<Error> { Error.UnknownError },
        ).firstElement()
    }

    sealed class Error {
        object InvalidBirthYear : Error()

        object InvalidGender : Error()

        object UnknownError : Error()
    }
}
