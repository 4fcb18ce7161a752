/*
 * Supplies objects that Dagger cannot build by constructor: Retrofit service interfaces, objects
 * taken from BuzzAdBenefitCore and UserContextModule, a Gson with a Creative adapter, preference
 * stores and an optional PointManager. No method has a scope annotation, so each injection runs
 * its method again and gets a new Gson, proxy or store. The String parameters key, appId and
 * prefName carry no qualifier, so within one component they all resolve to the same single String
 * binding.
 */
package com.zenvitec.buzzad.benefit.di

import android.content.Context
import android.content.SharedPreferences
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.buzzad.benefit.core.auth.BuzzAdSessionRepository
import com.zenvitec.buzzad.benefit.core.auth.LoadAdIdUseCase
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore
import com.zenvitec.buzzad.benefit.core.models.Creative
import com.zenvitec.buzzad.benefit.core.models.CreativeTypeAdapter
import com.zenvitec.buzzad.benefit.core.network.BaseRewardServiceApi
import com.zenvitec.buzzad.benefit.core.network.CampaignEventServiceApi
import com.zenvitec.buzzad.benefit.core.network.VideoEventServiceApi
import com.zenvitec.buzzad.benefit.core.point.PointManager
import com.zenvitec.buzzad.benefit.core.usercontext.di.UserContextModule
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.ClearUserContextUsecase
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.GetUserContextUsecase
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.SetPointInfoUsecase
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.header.HeaderBuilder
import com.zenvitec.lib.point.PointModules
import com.zenvitec.lib.point.PointParams
import dagger.Module
import dagger.Provides
import retrofit2.Retrofit

/**
 * Bindings of the base component that are not built by constructor injection.
 */
@Module
object BuzzAdBenefitBaseModule {
    private const val TAG = "BuzzAdBenefitBaseModule"
    /**
     * Prepended to prefName in provideSharedPreferences; for example, prefName "ads" opens the
     * file "com.zenvitec.buzzad.benefit.ads".
     */
    private const val SHARED_PREFERENCES_PREFIX = "com.zenvitec.buzzad.benefit."

    /**
     * Each service provider calls retrofit.create for its interface, so all three use the same
     * Retrofit instance's base URL and converters.
     */
    @Provides
    fun provideBaseRewardHttpClient(retrofit: Retrofit): BaseRewardServiceApi =
        retrofit.create(BaseRewardServiceApi::class.java)

    @Provides
    fun provideCampaignEventHttpClient(retrofit: Retrofit): CampaignEventServiceApi =
        retrofit.create(CampaignEventServiceApi::class.java)

    @Provides
    fun provideVideoEventHttpClient(retrofit: Retrofit): VideoEventServiceApi =
        retrofit.create(VideoEventServiceApi::class.java)

    /**
     * Hands out the core's own authManager, so session reads and writes go to the object the core
     * uses.
     */
    @Provides
    fun provideBuzzAdSessionRepository(core: BuzzAdBenefitCore): BuzzAdSessionRepository = core.authManager

    /**
     * All three user-context use cases come from the injected UserContextModule, so they share one
     * repository only when the same module instance is injected into each provider.
     */
    @Provides
    fun provideClearUserContextUseCase(userContextModule: UserContextModule): ClearUserContextUsecase =
        userContextModule.clearUserContextUsecase

    @Provides
    fun provideGetUserContextUseCase(userContextModule: UserContextModule): GetUserContextUsecase =
        userContextModule.getUserContextUsecase

    @Provides
    fun provideSetPointInfoUseCase(userContextModule: UserContextModule): SetPointInfoUsecase =
        userContextModule.setPointInfoUsecase

    /**
     * Each injection creates a new PreferenceStore for the given context and key.
     */
    @Provides
    fun provideDataStore(context: Context, key: String): DataStore = PreferenceStore(context, key)

    /**
     * Creative values are read and written through CreativeTypeAdapter rather than by reflection;
     * registerTypeAdapter covers only the exact Creative type, not its subclasses.
     */
    @Provides
    fun provideGson(): Gson = GsonBuilder()
        .registerTypeAdapter(Creative::class.java, CreativeTypeAdapter())
        .create()

    /**
     * Headers combine the injected app id with the SDK name, version name and version code
     * constants from BuzzAdBenefitCore.
     */
    @Provides
    fun provideHeaderBuilder(appId: String): HeaderBuilder =
        HeaderBuilder(appId, BuzzAdBenefitCore.SDK_NAME, BuzzAdBenefitCore.SDK_VERSION_NAME, BuzzAdBenefitCore.SDK_VERSION_CODE)

    @Provides
    fun provideLoadAdIdUseCase(): LoadAdIdUseCase = LoadAdIdUseCase()

    @Provides
    fun provideSharedPreferences(context: Context, prefName: String): SharedPreferences =
        context.getSharedPreferences(SHARED_PREFERENCES_PREFIX + prefName, Context.MODE_PRIVATE)

    @Provides
    fun providesPointManager(context: Context, core: BuzzAdBenefitCore): PointManager? = try {
        // Each call reads core.appId, the user profile's ad id and authManager.authToken at that
        // moment, along with the base URL and SDK constants.
        val params = PointParams.Builder(core.appId, BuzzAdBenefitCore.getBaseUrl())
            .ifa(core.userProfile.adId)
            .sdkName(BuzzAdBenefitCore.SDK_NAME)
            .sdkVersion(BuzzAdBenefitCore.SDK_VERSION_NAME)
            .sdkVersionCode(BuzzAdBenefitCore.SDK_VERSION_CODE)
            .authToken(core.authManager.authToken)
            .build()
        PointManager(PointModules(context, params).providesPointUseCase())
    } catch (e: IllegalStateException) {
        // Any other exception type is not caught and still propagates out of injection.
        BuzzLog.e(TAG, "Point manager is not available", e)
        null
    }
}
