/*
 * Creates the two feed view models for one feed configuration from dependencies passed in at
 * construction. Both view models receive the list item loader that feedItemLoaderManager caches
 * for this configuration, along with the same total-reward use case and remote config service, so
 * the list and ad view models share that state. The ad view model also gets new SDK renderer and
 * banner provider loaders on each create call. Any other class is rejected with an
 * IllegalArgumentException.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.content.Context

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.zenvitec.adnadloader.SdkBannerProviderFactory
import com.zenvitec.adnadloader.SdkRendererFactory
import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.core.point.PointManager
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.ad.FeedBannerProviderLoader
import com.zenvitec.buzzad.benefit.presentation.feed.ad.FeedSdkAdsLoader
import com.zenvitec.buzzad.benefit.presentation.feed.domain.TotalRewardUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.interstitial.FeedInterstitialAdLoader
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedAdViewModel
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedViewModel
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyUseCase

class FeedViewModelFactory internal constructor(
    private val context: Context,
    private val feedConfig: FeedConfig,
    private val authManager: AuthManager,
    private val privacyPolicyUseCase: PrivacyPolicyUseCase,
    private val pointManager: PointManager?,
    private val baseRewardUseCase: BaseRewardUseCase,
    private val feedItemLoaderManager: FeedItemLoaderManager,
    private val totalRewardUseCase: TotalRewardUseCase,
    private val feedRemoteConfigService: FeedRemoteConfigService,
) : ViewModelProvider.Factory {
    /**
     * isAssignableFrom is true when modelClass is the view model class or a supertype of it, so a
     * request for ViewModel::class.java gets a FeedViewModel, because that branch is checked
     * first.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            modelClass.isAssignableFrom(FeedViewModel::class.java) -> {
                // The user profile is read from authManager once, when the view model is created,
                // and passed in as a value.
                FeedViewModel(
                    feedConfig = feedConfig,
                    feedListItemLoader = feedItemLoaderManager.getFeedListItemLoader(feedConfig),
                    feedRemoteConfigService = feedRemoteConfigService,
                    baseRewardUseCase = baseRewardUseCase,
                    userProfile = authManager.getUserProfile(),
                    pointManager = pointManager,
                    totalRewardUseCase = totalRewardUseCase,
                    feedInterstitialAdLoader = FeedInterstitialAdLoader
                ) as T
            }

            modelClass.isAssignableFrom(FeedAdViewModel::class.java) -> {
                // The renderer and banner provider factories are built new here with the context,
                // so unlike the list loader they are not shared between view models.
                FeedAdViewModel(
                    context = context,
                    privacyPolicyUseCase = privacyPolicyUseCase,
                    sdkLoader = FeedSdkAdsLoader(SdkRendererFactory(context)),
                    bannerProviderLoader = FeedBannerProviderLoader(SdkBannerProviderFactory()),
                    feedListItemLoader = feedItemLoaderManager.getFeedListItemLoader(feedConfig),
                    totalRewardUseCase = totalRewardUseCase,
                    feedRemoteConfigService = feedRemoteConfigService
                ) as T
            }
            else -> {
                // Reached for any class that is not FeedViewModel, FeedAdViewModel or a supertype
                // of either, such as an unrelated ViewModel subclass.
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }
}
