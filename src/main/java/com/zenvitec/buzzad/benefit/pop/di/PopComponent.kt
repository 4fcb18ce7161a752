/*
 * Declares the Dagger graph for the pop feature. A caller builds it once through the nested
 * factory, passing in the runtime objects the graph cannot construct itself. After that, the
 * caller either pulls ready objects from the provision methods or asks the graph to fill the
 * fields of objects Android creates on its own. Bindings come from those factory instances plus
 * PopModule. The factory must run before any other call, because every accessor and inject method
 * works only on a built instance.
 */
package com.zenvitec.buzzad.benefit.pop.di

import android.content.Context

import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig
import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.di.BuzzAdBenefitScope
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.PopContentActivity
import com.zenvitec.buzzad.benefit.pop.application.PreloadAndShowPopUseCase
import com.zenvitec.buzzad.benefit.pop.application.ShowPopUseCase
import com.zenvitec.buzzad.benefit.pop.optin.BuzzAdPopOptInManager
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerPopHeaderViewAdapter
import com.zenvitec.buzzad.benefit.pop.pedometer.di.PedometerComponent
import com.zenvitec.buzzad.benefit.pop.potto.di.PottoComponent
import com.zenvitec.buzzad.benefit.pop.presentation.DefaultPopHeaderViewAdapter
import com.zenvitec.buzzad.benefit.pop.preview.domain.CustomPreviewMessageUseCase
import com.zenvitec.buzzad.benefit.pop.receiver.PopNotificationReceiver
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler
import com.zenvitec.buzzad.benefit.presentation.feed.FeedViewModelFactory
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyUseCase
import com.zenvitec.dagger.base.qualifier.AppId

import dagger.BindsInstance
import dagger.Component

import retrofit2.Retrofit

/**
 * Bindings marked with this scope are created once per built component and shared by every
 * accessor and injected target of that instance.
 */
@BuzzAdBenefitScope
@Component(modules = [PopModule::class])
interface PopComponent {
    fun showPopUseCase(): ShowPopUseCase
    fun preloadAndShowPopUseCase(): PreloadAndShowPopUseCase
    fun customPreviewMessageUseCase(): CustomPreviewMessageUseCase

    fun buzzAdPop(): BuzzAdPop
    fun pottoComponent(): PottoComponent.Factory
    fun pedometerComponent(): PedometerComponent.Factory

    fun popConfig(): PopConfig
    fun popOptInManager(): BuzzAdPopOptInManager
    fun feedHandler(): FeedHandler

    /**
     * Members-injection methods fill the injectable fields of an object that already exists, such
     * as the activity or receiver that Android instantiates, so each must be called before that
     * object reads those fields.
     */
    fun inject(buzzAdPop: BuzzAdPop)

    fun inject(popContentActivity: PopContentActivity)

    fun inject(pedometerPopHeaderViewAdapter: PedometerPopHeaderViewAdapter)

    fun inject(popNotificationReceiver: PopNotificationReceiver)

    fun inject(defaultPopHeaderViewAdapter: DefaultPopHeaderViewAdapter)

    fun privacyPolicyManager(): PrivacyPolicyManager

    @Component.Factory
    interface Factory {
        /**
         * Every parameter becomes a binding as-is. Unit id and app id are both String, so the
         * PopUnitId and AppId qualifiers are what stop Dagger from seeing two bindings of one
         * type.
         */
        fun create(
            @BindsInstance context: Context,
            @BindsInstance @PopUnitId unitId: String,
            @BindsInstance @AppId appId: String,
            @BindsInstance authManager: AuthManager,
            @BindsInstance popConfig: PopConfig,
            @BindsInstance buzzAdBenefitConfig: BuzzAdBenefitBaseConfig,
            @BindsInstance privacyPolicyUseCase: PrivacyPolicyUseCase,
            @BindsInstance feedConfig: FeedConfig,
            @BindsInstance feedHandler: FeedHandler,
            @BindsInstance retrofit: Retrofit,
            @BindsInstance feedViewModelFactory: FeedViewModelFactory,
            @BindsInstance buzzRoulette: SdkFeedGame,
        ): PopComponent
    }
}
