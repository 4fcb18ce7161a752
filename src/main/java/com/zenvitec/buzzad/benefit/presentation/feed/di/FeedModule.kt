/*
 * Binds the feed's remote config sources and repository to their interfaces and provides the
 * feed's loader manager, reward use case, event tracker and privacy policy manager. Two read-only
 * config sources share one interface and are told apart by the Remote and Local qualifiers, while
 * the cache source is the only writable source bound here.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.di

import com.zenvitec.buzzad.benefit.core.unit.UnitManager
import com.zenvitec.buzzad.benefit.di.BuzzAdBenefitScope
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedItemLoaderManager
import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.FeedRemoteConfigCacheDataSource
import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.FeedRemoteConfigDefaultDataSource
import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.FeedRemoteConfigReadOnlyDataSource
import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.FeedRemoteConfigRemoteDataSource
import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.FeedRemoteConfigWritableDataSource
import com.zenvitec.buzzad.benefit.presentation.feed.data.repository.FeedRemoteConfigRepositoryImpl
import com.zenvitec.buzzad.benefit.presentation.feed.domain.TotalRewardUseCase
import com.zenvitec.buzzad.benefit.presentation.feed.domain.repository.FeedRemoteConfigRepository
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyUseCase
import com.zenvitec.dagger.base.qualifier.Local
import com.zenvitec.dagger.base.qualifier.Remote
import com.zenvitec.dagger.base.qualifier.UnitId
import dagger.Binds
import dagger.Module
import dagger.Provides

/**
 * Abstract so the Binds methods need no body; the companion holds the Provides methods. The first
 * binding serves FeedRemoteConfigRemoteDataSource for Remote-qualified read-only source requests.
 */
@Module
internal abstract class FeedModule {
    /* ----------------------- Bindings ----------------------- */
    @Binds
    @Remote
    abstract fun bindsFeedRemoteConfigRemoteDataSource(
        feedRemoteConfigRemoteDataSource: FeedRemoteConfigRemoteDataSource,
    ): FeedRemoteConfigReadOnlyDataSource

    /**
     * The default source answers requests for the Local-qualified read-only source.
     */
    @Binds
    @Local
    abstract fun bindsFeedRemoteConfigDefaultDataSource(
        feedRemoteConfigDefaultDataSource: FeedRemoteConfigDefaultDataSource,
    ): FeedRemoteConfigReadOnlyDataSource

    /**
     * Despite its name, this binds the cache source as the writable source, with no qualifier
     * because it is the module's only writable binding.
     */
    @Binds
    abstract fun bindsFeedRemoteConfigLocalDataSource(
        feedRemoteConfigCacheDataSource: FeedRemoteConfigCacheDataSource,
    ): FeedRemoteConfigWritableDataSource

    @Binds
    abstract fun bindsFeedRemoteConfigRepository(
        feedRemoteConfigRepositoryImpl: FeedRemoteConfigRepositoryImpl,
    ): FeedRemoteConfigRepository

    /* ----------------------- Providers ----------------------- */

    companion object {
        /**
         * Scoped, so one FeedItemLoaderManager is kept per component; the instance itself comes
         * from getInstance with the bound unit manager.
         */
        @Provides
        @BuzzAdBenefitScope
        fun providesFeedItemLoaderManager(unitManager: UnitManager): FeedItemLoaderManager =
            FeedItemLoaderManager.getInstance(unitManager)

        /**
         * Unscoped: each injection asks the scoped loader manager for a use case built from the
         * component's feed config.
         */
        @Provides
        fun providesTotalRewardUseCase(
            feedConfig: FeedConfig,
            feedItemLoaderManager: FeedItemLoaderManager,
        ): TotalRewardUseCase = feedItemLoaderManager.getTotalRewardUseCase(feedConfig)

        /**
         * A new tracker per injection, tied to the UnitId-qualified unit id bound in the component
         * factory.
         */
        @Provides
        fun provideFeedEventTracker(
            @UnitId unitId: String,
        ): FeedEventTracker = FeedEventTracker(unitId)

        /**
         * A new manager per injection, wrapping the privacy policy use case passed to the
         * component factory.
         */
        @Provides
        fun providePrivacyPolicyManager(
            privacyPolicyUseCase: PrivacyPolicyUseCase,
        ): PrivacyPolicyManager = PrivacyPolicyManager(privacyPolicyUseCase)
    }
}
