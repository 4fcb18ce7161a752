/*
 * Declares the feed's Dagger subcomponent, scoped to BuzzAdBenefitScope and built from FeedModule.
 * A caller creates it through Factory, passing in the context, app and unit ids, configs and
 * shared managers; each becomes a bindable instance that FeedModule's providers and injected
 * classes can request. The component then hands out a FeedHandler and a FeedViewModelFactory, and
 * fills the injected members of the feed's activities, fragments, dialogs and FeedHandler itself.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.di

import android.content.Context
import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig
import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.core.point.PointManager
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase
import com.zenvitec.buzzad.benefit.core.unit.UnitManager
import com.zenvitec.buzzad.benefit.di.BuzzAdBenefitScope
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetActivity
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetDialogFragment
import com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetFeedFragment
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFragment
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFullscreenActivity
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler
import com.zenvitec.buzzad.benefit.presentation.feed.FeedViewModelFactory
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowCommand
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame
import com.zenvitec.buzzad.benefit.presentation.feed.interstitial.bottomsheet.FeedInterstitialAdBottomSheetDialog
import com.zenvitec.buzzad.benefit.presentation.feed.settings.SettingsFragment
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyUseCase
import com.zenvitec.dagger.base.qualifier.AppId
import com.zenvitec.dagger.base.qualifier.UnitId
import dagger.BindsInstance
import dagger.Subcomponent
import retrofit2.Retrofit

@BuzzAdBenefitScope
@Subcomponent(
    modules = [
        FeedModule::class,
    ],
)
internal interface FeedComponent {
    @Subcomponent.Factory
    interface Factory {
        /**
         * Every argument is bound as given into the graph; the two Strings are told apart only by
         * the AppId and UnitId qualifiers, so swapping them at the call site still compiles but
         * binds the wrong id.
         */
        fun create(
            @BindsInstance context: Context,
            @BindsInstance @AppId appId: String,
            @BindsInstance @UnitId unitId: String,
            @BindsInstance feedConfig: FeedConfig,
            @BindsInstance buzzAdBenefitConfig: BuzzAdBenefitBaseConfig,
            @BindsInstance privacyPolicyUseCase: PrivacyPolicyUseCase,
            @BindsInstance retrofit: Retrofit,
            @BindsInstance unitManager: UnitManager,
            @BindsInstance optInAndShowCommand: OptInAndShowCommand,
            @BindsInstance authManager: AuthManager,
            @BindsInstance baseRewardUseCase: BaseRewardUseCase,
            @BindsInstance pointManager: PointManager,
            @BindsInstance buzzRoulette: SdkFeedGame,
            @BindsInstance dataStore: DataStore,
        ): FeedComponent
    }

    /**
     * Repeated calls return one shared object only for bindings marked with BuzzAdBenefitScope;
     * other bindings are built anew per call.
     */
    fun feedHandler(): FeedHandler
    fun feedViewModelFactory(): FeedViewModelFactory

    /**
     * Members injection: each call fills the injected fields and methods of the given object,
     * which must happen before those fields are read.
     */
    fun inject(feedBottomSheetActivity: FeedBottomSheetActivity)
    fun inject(feedBottomSheetDialogFragment: FeedBottomSheetDialogFragment)
    fun inject(feedBottomSheetFeedFragment: FeedBottomSheetFeedFragment)
    fun inject(feedFragment: FeedFragment)
    fun inject(feedFullscreenActivity: FeedFullscreenActivity)
    /**
     * Lets a FeedHandler built by other means get its members filled from this same graph.
     */
    fun inject(feedHandler: FeedHandler)
    fun inject(feedInterstitialAdBottomSheetDialog: FeedInterstitialAdBottomSheetDialog)
    fun inject(settingsFragment: SettingsFragment)
}
