/*
 * Creates ExternalAuthViewModel for a ViewModelProvider, taking its use cases and event tracker
 * from an ExtauthModule built for the given context and unit id, and the point info use case from
 * the shared core.
 */
package com.zenvitec.buzzad.benefit.extauth.presentation.viewmodel

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.extauth.di.ExtauthModule

internal class ExternalAuthViewModelFactory(private val context: Context, private val unitId: String) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Built on each create call before the class check, so even an unsupported class still
        // constructs the module and reads the core first.
        val extauthModule = ExtauthModule(context, unitId)
        val core = BuzzAdBenefitBase.getInstance().core
        return when {
            // Only a class that ExternalAuthViewModel can be assigned to is served; any other
            // class throws IllegalArgumentException.
            modelClass.isAssignableFrom(ExternalAuthViewModel::class.java) -> {
                ExternalAuthViewModel(
                    extauthModule.provideResetExternalAuthSessionUsecase(),
                    extauthModule.provideSaveExternalAuthAccountIdUsecase(),
                    extauthModule.provideGetExternalAuthAccountUseCase(),
                    extauthModule.provideGetExternalAuthProvidersUseCase(),
                    extauthModule.provideSaveExternalAuthCurrentProviderUsecase(),
                    extauthModule.provideSetExternalAuthViewClosedUsecase(),
                    extauthModule.provideExtauthEventTracker(),
                    core.setPointInfoUsecase,
                ) as T
            }
            else -> throw IllegalArgumentException("unknown model class $modelClass")
        }
    }
}
