/*
 * Initializes the benefit SDK once per process and offers static accessors that depend on that.
 * init is synchronized and guarded by the instance field. It builds Retrofit and the base
 * component from the application context, starts BI and the base SDK, registers a provider under
 * PROVIDER_KEY, and only then publishes the instance and notifies each unit config. Most accessors
 * return null or do nothing while no instance exists. The privacy policy manager instead falls
 * back to one built from the settings context and the manifest app id.
 */
package com.zenvitec.buzzad.benefit

import android.content.BroadcastReceiver
import android.content.Context
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.core.network.RetrofitFactory
import com.zenvitec.buzzad.benefit.di.BuzzAdBenefitBaseModule
import com.zenvitec.buzzad.benefit.di.BuzzAdBenefitModule
import com.zenvitec.buzzad.benefit.di.BuzzAdBenefitProvider
import com.zenvitec.buzzad.benefit.interactor.PopInteractor
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyEventManager
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyUseCase
import com.zenvitec.buzzad.benefit.privacy.data.repository.PrivacyPolicyRepositoryImpl
import com.zenvitec.buzzad.benefit.privacy.data.source.PrivacyPolicyLocalDataSource
import com.zenvitec.buzzad.benefit.util.InquiryManager
import com.zenvitec.buzzad.benefit.util.SessionReadyBroadcastManager
import com.zenvitec.dagger.base.Injection
import com.zenvitec.lib.BuzzLog

/**
 * Entry of the benefit SDK. [init] builds the SDK's components from the config, registers them
 * for the screens, starts the user's session and tells every unit config that the SDK is ready.
 */
class BuzzAdBenefit private constructor(
    val context: Context,
    val config: BuzzAdBenefitConfig,
) {

    fun showInquiryPage(context: Context, unitId: String) {
        InquiryManager.showInquiryPage(context, unitId)
    }

    companion object {
        private const val TAG = "BuzzAdBenefit"
        const val PROVIDER_KEY = "BuzzAdBenefit"

        /**
         * Volatile so the unsynchronized getters see the instance once init publishes it; it is
         * written only inside the synchronized init.
         */
        @Volatile
        private var instance: BuzzAdBenefit? = null

        @JvmStatic
        @Synchronized
        fun init(context: Context, config: BuzzAdBenefitConfig) {
            // A second call is ignored even with a different config, and the first config stays in
            // effect.
            if (instance != null) {
                BuzzLog.d(TAG, "BuzzAdBenefit is already initialized")
                return
            }
            // The application context is used for every component so a passed Activity is not
            // retained; the given context is used only when applicationContext is null.
            val appContext = context.applicationContext ?: context
            // Set first, before the base URL is read and the components are built.
            BuzzAdBenefitCore.setSettingsContext(appContext)
            val retrofit = RetrofitFactory.create(appContext, BuzzAdBenefitCore.getBaseUrl())
            val baseComponent = BuzzAdBenefitModule.provideBaseComponent(appContext, config.appId, config, retrofit)
            // BI starts with the same app id; BenefitBI itself ignores any repeated init.
            BenefitBI.init(appContext, config.appId)
            BuzzAdBenefitBase.init(baseComponent)
            // Auth init runs only after BuzzAdBenefitBase.init has installed the component whose
            // core it uses.
            BuzzAdBenefitBase.getInstance().core.authManager.init()

            val provider = BuzzAdBenefitProvider(appContext, config.appId, config, retrofit, baseComponent)
            // The provider is registered before the instance is published, so getInstance is
            // non-null only once the map entry exists.
            Injection.providerMap[PROVIDER_KEY] = provider
            PopInteractor.initPopProvider(provider)

            // Published near the end, so if an earlier step throws, instance stays null and a
            // later init call runs the setup again.
            instance = BuzzAdBenefit(appContext, config)
            // Unit configs get onInitialized after the instance exists, in the order of
            // config.unitConfigs.
            config.unitConfigs.forEach { it.onInitialized(appContext) }
        }

        @JvmStatic
        fun getInstance(): BuzzAdBenefit? = instance

        @JvmStatic
        fun registerSessionReadyBroadcastReceiver(context: Context, receiver: BroadcastReceiver) {
            // Before init the receiver is still registered, with a null profile.
            val userProfile = if (instance != null) BuzzAdBenefitBase.getInstance().core.userProfile else null
            SessionReadyBroadcastManager().registerSessionReadyBroadcastReceiver(context, receiver, userProfile)
        }

        @JvmStatic
        fun unregisterSessionReadyBroadcastReceiver(context: Context, receiver: BroadcastReceiver) {
            SessionReadyBroadcastManager().unregisterSessionReadyBroadcastReceiver(context, receiver)
        }

        @JvmStatic
        fun setUserProfile(userProfile: UserProfile?) {
            // A profile set before init is dropped, not queued.
            if (instance == null) {
                BuzzLog.d(TAG, "setUserProfile is ignored: BuzzAdBenefit is not initialized")
                return
            }
            // A null profile clears the user: an empty profile replaces the current one.
            BuzzAdBenefitBase.getInstance().core.setUserProfile(userProfile ?: UserProfile.Builder().build())
        }

        @JvmStatic
        fun getUserProfile(): UserProfile? =
            if (instance != null) BuzzAdBenefitBase.getInstance().core.userProfile else null

        @JvmStatic
        fun getPrivacyPolicyManager(): PrivacyPolicyManager? {
            // After init the manager comes from the base component; before init a new manager is
            // built on each call, all sharing preInitEventManager.
            if (instance != null) {
                return BuzzAdBenefitBase.getInstance().benefitBaseComponent.privacyPolicyManager()
            }
            // With no settings context (set by the config Builder or by init) there are no
            // preferences to read, so null is returned.
            val context = BuzzAdBenefitCore.getSettingsContext() ?: return null
            // A missing or empty manifest app id makes readAppId throw; the error is logged and
            // null is returned.
            val appId = try {
                BuzzAdBenefitConfig.readAppId(context)
            } catch (e: IllegalStateException) {
                BuzzLog.e(TAG, "No privacy policy manager without an app id", e)
                return null
            }
            val preferences = BuzzAdBenefitBaseModule.provideSharedPreferences(context, appId)
            return PrivacyPolicyManager(
                PrivacyPolicyUseCase(
                    PrivacyPolicyRepositoryImpl(PrivacyPolicyLocalDataSource(preferences)),
                    preInitEventManager,
                )
            )
        }

        /**
         * Created once with the companion and shared by every manager built before init.
         */
        private val preInitEventManager = PrivacyPolicyEventManager()
    }
}
