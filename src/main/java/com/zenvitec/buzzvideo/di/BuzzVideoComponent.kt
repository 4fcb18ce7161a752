/*
 * A Dagger component in BuzzVideoScope that combines the two modules. Its factory takes every
 * outside collaborator as a bound instance. The two inject methods fill the fields of a
 * BuzzVideoView and a VideoLandingActivity. When one component instance injects both, scoped
 * bindings are the same objects in each.
 */
package com.zenvitec.buzzvideo.di

import android.content.Context
import com.zenvitec.buzzvideo.BuzzVideoView
import com.zenvitec.buzzvideo.CustomOverlayProvider
import com.zenvitec.buzzvideo.VideoClickChecker
import com.zenvitec.buzzvideo.VideoEventListener
import com.zenvitec.buzzvideo.VideoRewardEventListener
import com.zenvitec.buzzvideo.auth.VideoAuthManager
import com.zenvitec.buzzvideo.domain.LandingBrowserUsecase
import com.zenvitec.buzzvideo.domain.RequestClickAndFetchVideoItemUsecase
import com.zenvitec.buzzvideo.domain.RequestEventUrlsUsecase
import com.zenvitec.buzzvideo.domain.RequestRewardPostbackUsecase
import com.zenvitec.buzzvideo.landing.VideoLandingActivity
import com.zenvitec.buzzvideo.landing.VideoLandingCaller
import com.zenvitec.buzzvideo.player.exo.ExoVideoPlayer
import com.zenvitec.buzzvideo.redux.BuzzVideoAppState
import dagger.BindsInstance
import dagger.Component

/**
 * The graph of one video view (implemented by DaggerBuzzVideoComponent): its store, player and middlewares,
 * shared with the landing screen the view opens.
 */
@BuzzVideoScope
@Component(modules = [BuzzVideoModule::class, BuzzVideoModule.MiddlewareBindModule::class])
interface BuzzVideoComponent {
    /**
     * Fills the view's injected members from this graph.
     */
    fun inject(view: BuzzVideoView)

    /**
     * According to VideoLandingActivity_MembersInjector, this sets the activity's player, store
     * and landing caller.
     */
    fun inject(videoLandingActivity: VideoLandingActivity)

    @Component.Factory
    interface Factory {
        // Each @BindsInstance argument becomes the binding for its declared type, so two arguments
        // of the same type would conflict. Here every type differs. The overlay provider's type is
        // nullable, so null is an accepted value for it. Every other argument must be given a
        // value when create is called.
        fun create(
            @BindsInstance applicationContext: Context,
            @BindsInstance initialBuzzVideoAppState: BuzzVideoAppState,
            @BindsInstance rewardPostbackUsecase: RequestRewardPostbackUsecase,
            @BindsInstance clickAndFetchVideoItemUsecase: RequestClickAndFetchVideoItemUsecase,
            @BindsInstance eventUrlsUsecase: RequestEventUrlsUsecase,
            @BindsInstance landingBrowserUsecase: LandingBrowserUsecase,
            @BindsInstance customOverlayProvider: CustomOverlayProvider<BuzzVideoAppState>?,
            @BindsInstance videoClickChecker: VideoClickChecker,
            @BindsInstance videoAuthManager: VideoAuthManager,
            @BindsInstance adViewProvider: ExoVideoPlayer.AdViewProvider,
            @BindsInstance adEventListenerProvider: VideoLandingCaller<BuzzVideoAppState>,
            @BindsInstance videoEventListenerWrapper: VideoEventListener,
            @BindsInstance videoRewardEventListenerWrapper: VideoRewardEventListener
        ): BuzzVideoComponent
    }
}
