/*
 * Supplies the pop graph's bindings that need code: interface-to-implementation links in the
 * nested binding module, and factory methods for remote config, storage, click handling, HTTP
 * headers, the server URL and the preview-message HTTP client. None of the provider methods
 * carries a scope, so Dagger calls each one again for every injection that asks for its type.
 */
package com.zenvitec.buzzad.benefit.pop.di

import android.content.Context

import androidx.lifecycle.ViewModelProvider

import com.zenvitec.buzzad.benefit.config.BuzzAdBenefitBaseConfig
import com.zenvitec.buzzad.benefit.config.ConfigurableFeature
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.buzzad.benefit.core.ad.AdConfig
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore
import com.zenvitec.buzzad.benefit.pop.bi.AttributeMapBuilder
import com.zenvitec.buzzad.benefit.pop.bi.AttributeMapBuilderImpl
import com.zenvitec.buzzad.benefit.pop.preview.data.CustomPreviewMessageConfigDataSource
import com.zenvitec.buzzad.benefit.pop.preview.data.CustomPreviewMessageStateDataSource
import com.zenvitec.buzzad.benefit.pop.preview.data.repository.CustomPreviewMessageRepositoryImpl
import com.zenvitec.buzzad.benefit.pop.preview.data.source.local.CustomPreviewMessageConfigLocalDataSource
import com.zenvitec.buzzad.benefit.pop.preview.data.source.local.CustomPreviewMessageStateLocalDataSource
import com.zenvitec.buzzad.benefit.pop.preview.data.source.remote.CustomPreviewMessageConfigRemoteDataSource
import com.zenvitec.buzzad.benefit.pop.preview.data.source.remote.CustomPreviewMessageHttpClient
import com.zenvitec.buzzad.benefit.pop.preview.domain.CustomPreviewMessageRepository
import com.zenvitec.buzzad.benefit.pop.util.PopRemoteConfig
import com.zenvitec.buzzad.benefit.presentation.click.ClickCommandFactory
import com.zenvitec.dagger.base.ViewModelFactory
import com.zenvitec.dagger.base.qualifier.AppId
import com.zenvitec.dagger.base.qualifier.Header
import com.zenvitec.dagger.base.qualifier.ServerBaseUrl

import dagger.Binds
import dagger.Module
import dagger.Provides

import retrofit2.Retrofit

@Module
class PopModule {

    /**
     * Binds methods only alias an implementation to its interface, so Dagger builds the
     * implementation through its own injectable constructor and no body is needed.
     */
    @Module
    abstract class PopBindingModule {
        @Binds
        abstract fun bindsAttributeMapBuilder(attributeMapBuilderImpl: AttributeMapBuilderImpl): AttributeMapBuilder

        /**
         * Local and remote sources implement the same interface, so a consumer must request
         * CustomPreviewMessageConfigDataSource with LocalDataSource or RemoteDataSource to choose
         * one. An unqualified request has no binding.
         */
        @LocalDataSource
        @Binds
        abstract fun bindsCustomPreviewMessageConfigLocalDataSource(customPreviewMessageConfigLocalDataSource: CustomPreviewMessageConfigLocalDataSource): CustomPreviewMessageConfigDataSource

        @RemoteDataSource
        @Binds
        abstract fun bindsCustomPreviewMessageConfigRemoteDataSource(customPreviewMessageConfigRemoteDataSource: CustomPreviewMessageConfigRemoteDataSource): CustomPreviewMessageConfigDataSource

        @Binds
        abstract fun bindsCustomPreviewMessageStateDataSource(customPreviewMessageStateLocalDataSource: CustomPreviewMessageStateLocalDataSource): CustomPreviewMessageStateDataSource

        @Binds
        abstract fun bindsCustomPreviewMessageRepository(customPreviewMessageRepositoryImpl: CustomPreviewMessageRepositoryImpl): CustomPreviewMessageRepository

        @Binds
        abstract fun bindsViewModelFactory(viewModelFactory: ViewModelFactory): ViewModelProvider.Factory
    }

    @Provides
    fun providePopRemoteConfig(): PopRemoteConfig {
        return PopRemoteConfig.getInstance()
    }

    /**
     * A new PreferenceStore is built on each injection from the context and the app id.
     */
    @Provides
    fun provideDataStore(context: Context, @AppId appId: String): DataStore {
        return PreferenceStore(context, appId)
    }

    /**
     * If the AD feature config is missing or has no click command factory, the safe calls yield
     * null and the elvis throws, so injecting ClickCommandFactory fails at that point. Otherwise
     * it returns the factory's with result for the context and pop unit id.
     */
    @Provides
    fun provideClickCommandFactory(context: Context, @PopUnitId unitId: String, buzzAdBenefitConfig: BuzzAdBenefitBaseConfig): ClickCommandFactory {
        return buzzAdBenefitConfig.getFeatureConfig(ConfigurableFeature.AD, AdConfig::class.java)?.clickCommandFactory?.with(context, unitId)
            ?: throw IllegalStateException("AdConfig is not prepared")
    }

    /**
     * Because the method is unscoped, the header map with its auth token is fetched again from the
     * core on each injection rather than cached.
     */
    @Provides
    @Header
    fun provideHeader(core: BuzzAdBenefitCore): Map<String, String> {
        return core.getRequestHeaderWithAuthToken()
    }

    @ServerBaseUrl
    @Provides
    fun provideBaseUrl(): String {
        return BuzzAdBenefitCore.getServerUrl()
    }

    /**
     * Retrofit builds the client interface's implementation from its annotations, using the
     * Retrofit instance passed to the component factory.
     */
    @Provides
    fun provideCustomPreviewMessageHttpClient(retrofit: Retrofit): CustomPreviewMessageHttpClient {
        return retrofit.create(CustomPreviewMessageHttpClient::class.java)
    }
}
