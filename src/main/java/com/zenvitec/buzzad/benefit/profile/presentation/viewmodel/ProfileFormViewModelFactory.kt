/*
 * Creates ProfileFormViewModel instances for ViewModelProvider, taking every dependency from one
 * ProfileModule that each factory builds for the given unit id.
 */
package com.zenvitec.buzzad.benefit.profile.presentation.viewmodel

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.zenvitec.buzzad.benefit.profile.di.ProfileModule

internal class ProfileFormViewModelFactory(context: Context, unitId: String):
        ViewModelProvider.Factory {

    /**
     * Only the application context is passed on, so the module does not retain an Activity given
     * as context.
     */
    private val profileModule = ProfileModule(context.applicationContext, unitId)

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also matches a request for ViewModel itself; any unrelated class throws
        // below.
        if (modelClass.isAssignableFrom(ProfileFormViewModel::class.java)) {
            return ProfileFormViewModel(
                    profileModule.provideSubmitProfileInformationUsecase(),
                    profileModule.provideSetProfileViewClosedUsecase(),
                    profileModule.provideMinBirthYear(),
                    profileModule.provideMaxBirthYear(),
                    profileModule.provideProfileEventTracker()
            ) as T
        } else {
            throw IllegalArgumentException("unknown model class $modelClass")
        }
    }
}
