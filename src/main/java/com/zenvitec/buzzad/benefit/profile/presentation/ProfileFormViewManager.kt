/*
 * Opens the profile form bottom sheet for a unit id and gives the caller a way to learn when the
 * form closes. An AppCompatActivity context gets the fragment directly through the companion
 * openProfileForm. Any other context starts ProfileFormDummyActivity, which calls the same
 * companion method itself. The close signal comes from a use case built once per manager by
 * ProfileModule, and the subscription made for it is kept in disposable.
 */
package com.zenvitec.buzzad.benefit.profile.presentation

import android.app.Activity
import android.content.Context
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import com.zenvitec.buzzad.benefit.profile.di.ProfileModule
import com.zenvitec.buzzad.benefit.profile.domain.usecase.GetProfileViewClosedObservableUsecase
import com.zenvitec.buzzad.benefit.profile.presentation.view.ProfileFormDummyActivity
import com.zenvitec.buzzad.benefit.profile.presentation.view.ProfileFormFragment

import com.zenvitec.buzzad.benefit.core.ad.CallbackConsumer
import io.reactivex.Single
import io.reactivex.disposables.Disposable

class ProfileFormViewManager(
    private val context: Context,
    private val unitId: String,
) {
    internal val getProfileViewClosedObservableUseCase: GetProfileViewClosedObservableUsecase =
        ProfileModule(context, unitId).provideGetProfileViewClosedObservableUsecase()
    var disposable: Disposable? = null
    /**
     * Reads and writes the same disposable field as the public property and holds no state of its
     * own.
     */
    internal var profileViewClosedDisposable: Disposable?
        get() = disposable
        set(value) {
            disposable = value
        }

    @JvmOverloads
    fun launchProfileForm(
        closeListener: ((Single<Boolean>) -> Unit)? = null,
    ) {
        if ((context is AppCompatActivity)) {
            openProfileForm(context, unitId)
        } else {
            // Contexts that cannot host the bottom sheet open it through a host activity
            val intent = Intent(context, ProfileFormDummyActivity::class.java).apply {
                putExtra(ProfileFormDummyActivity.KEY_UNIT_ID, unitId)
                // Starting an activity from a context that is not an Activity, such as an
                // application context, needs FLAG_ACTIVITY_NEW_TASK.
                if (context !is Activity) {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
            }
            context.startActivity(intent)
        }
        // Single.create is lazy, so nothing subscribes to the close observable until the caller
        // subscribes to this Single. Each such subscription overwrites whatever disposable was
        // stored before.
        closeListener?.invoke(Single.create { emitter -> disposable = getProfileViewClosedObservableUseCase().subscribe(CallbackConsumer(emitter, this, 2)) })
    }

    companion object {
        fun openProfileForm(
            context: Context,
            unitId: String,
        ) {
            // For any other context type this returns without showing anything.
            if (context is AppCompatActivity) {
                val fragment = ProfileFormFragment().apply {
                    setUnitId(unitId)
                }
                fragment.show(
                    context.supportFragmentManager,
                    "external_auth_fragment",
                )
            }
        }
    }
}
