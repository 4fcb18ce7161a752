/*
 * Builds the profile feature's objects by hand. Each provide call constructs new instances, except
 * provideRxBus, which returns the single RxBus object. Because of that, the use case that posts
 * view-closed events and the one that observes them share one bus. The submit use case gets a
 * validation service bounded by the module's birth-year limits and a repository bound to the given
 * context. The unitId goes only to the event tracker.
 */
package com.zenvitec.buzzad.benefit.profile.di

import android.content.Context
import com.zenvitec.buzzad.benefit.profile.bi.ProfileEventTracker
import com.zenvitec.buzzad.benefit.profile.data.repository.ProfileRepositoryImpl
import com.zenvitec.buzzad.benefit.profile.domain.repository.ProfileRepository
import com.zenvitec.buzzad.benefit.profile.domain.service.ProfileValidationService
import com.zenvitec.buzzad.benefit.profile.domain.service.impl.ProfileValidationServiceImpl
import com.zenvitec.buzzad.benefit.profile.domain.usecase.GetProfileViewClosedObservableUsecase
import com.zenvitec.buzzad.benefit.profile.domain.usecase.SetProfileViewClosedUsecase
import com.zenvitec.buzzad.benefit.profile.domain.usecase.SubmitProfileInformationUsecase
import com.zenvitec.lib.rxbus.RxBus

internal class ProfileModule(
    private val context: Context,
    private val unitId: String,
) {
    fun provideProfileRepository(): ProfileRepository {
        return ProfileRepositoryImpl(context)
    }

    fun provideProfileValidationService(): ProfileValidationService {
        // The bounds are read each time a service is built, so each service keeps the maximum that
        // was current at its creation.
        return ProfileValidationServiceImpl(provideMinBirthYear(), provideMaxBirthYear())
    }

    fun provideSubmitProfileInformationUsecase(): SubmitProfileInformationUsecase {
        return SubmitProfileInformationUsecase(provideProfileValidationService(), provideProfileRepository())
    }

    fun provideMinBirthYear(): Int {
        return MIN_BIRTH_YEAR
    }

    /**
     * MAX_BIRTH_YEAR is a getter, so the year is taken from Calendar on every call, in the
     * device's default time zone.
     */
    fun provideMaxBirthYear(): Int {
        return MAX_BIRTH_YEAR
    }

    /**
     * RxBus is a Kotlin object, so every caller receives the same instance.
     */
    fun provideRxBus(): RxBus {
        return RxBus
    }

    fun provideGetProfileViewClosedObservableUsecase(): GetProfileViewClosedObservableUsecase {
        return GetProfileViewClosedObservableUsecase(provideRxBus())
    }

    fun provideSetProfileViewClosedUsecase(): SetProfileViewClosedUsecase {
        return SetProfileViewClosedUsecase(provideRxBus())
    }

    fun provideProfileEventTracker(): ProfileEventTracker {
        return ProfileEventTracker(unitId)
    }

    companion object {
        /** The oldest birth year the form accepts. */
        private const val MIN_BIRTH_YEAR = 1900

        /** The newest birth year the form accepts: the current year. */
        private val MAX_BIRTH_YEAR: Int
            get() = java.util.Calendar.getInstance().get(java.util.Calendar.YEAR)
    }
}
