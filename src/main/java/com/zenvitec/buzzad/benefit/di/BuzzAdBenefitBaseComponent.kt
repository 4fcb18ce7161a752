/*
 * Declares a dependency-injection component, limited to @BuzzAdBenefitScope. Its Factory builds
 * one component from a context, an app id, the config, a Retrofit instance and a navigator that
 * may be null. The inject methods fill the fields of loaders, the dispatcher and the base object.
 * The other methods give callers managers and use cases from the same component.
 */
package com.zenvitec.buzzad.benefit.di

import android.content.Context

import com.zenvitec.buzzad.benefit.BaseRewardManager
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig
import com.zenvitec.buzzad.benefit.core.ad.AdsLoader
import com.zenvitec.buzzad.benefit.core.ad.CampaignEventDispatcher
import com.zenvitec.buzzad.benefit.core.article.ArticlesLoader
import com.zenvitec.buzzad.benefit.core.point.PointManager
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase
import com.zenvitec.buzzad.benefit.core.unit.UnitManager
import com.zenvitec.buzzad.benefit.presentation.navigation.BuzzAdNavigator
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyManager
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyUseCase
import com.zenvitec.dagger.base.qualifier.AppId

import retrofit2.Retrofit

@BuzzAdBenefitScope
interface BuzzAdBenefitBaseComponent {

    interface Factory {
        fun create(
            context: Context,
            @AppId appId: String,
            config: BuzzAdBenefitBaseConfig,
            retrofit: Retrofit,
            defaultBuzzAdNavigator: BuzzAdNavigator?
        ): BuzzAdBenefitBaseComponent
    }

    /**
     * Each inject overload fills the injectable members of the object passed in. The overload is
     * chosen by the argument's type.
     */
    fun inject(adsLoader: AdsLoader)
    fun inject(campaignEventDispatcher: CampaignEventDispatcher)
    fun inject(articlesLoader: ArticlesLoader)

    fun inject(buzzAdBenefitBase: BuzzAdBenefitBase)

    fun baseRewardManager(): BaseRewardManager

    fun unitManager(): UnitManager
    fun pointManager(): PointManager
    /**
     * Returns a nullable navigator, the same type as the one passed to create.
     */
    fun feedLink(): BuzzAdNavigator?

    fun privacyPolicyUseCase(): PrivacyPolicyUseCase
    fun privacyPolicyManager(): PrivacyPolicyManager

    /**
     * Both methods return BaseRewardUseCase, so callers can only tell them apart by name.
     */
    fun baseRewardUseCase(): BaseRewardUseCase
    fun fetchBaseRewardUseCase(): BaseRewardUseCase
}
