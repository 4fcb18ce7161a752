/*
 * Builds the external-auth use cases by hand for one screen. Each use case is wired through
 * repositories and datasources over one shared preference store, and remote calls go through an
 * API client whose interceptor carries the session. Every private builder makes fresh objects on
 * each call, and each serviceApi call builds a new Retrofit and OkHttpClient. Session state is
 * still shared because every session repository writes to the same preference file. The
 * interceptor reads the session before each request, stores any new one the server returns, and
 * clears it on a 401.
 */
package com.zenvitec.buzzad.benefit.extauth.di

import android.content.Context
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.core.io.PreferenceStore
import com.zenvitec.buzzad.benefit.core.usercontext.domain.usecase.SetPointInfoUsecase
import com.zenvitec.buzzad.benefit.di.BuzzAdBenefitBaseModule
import com.zenvitec.buzzad.benefit.extauth.bi.ExtauthEventTracker
import com.zenvitec.buzzad.benefit.extauth.data.repository.ExternalAuthAccountIdRepositoryImpl
import com.zenvitec.buzzad.benefit.extauth.data.repository.ExternalAuthAccountRepositoryImpl
import com.zenvitec.buzzad.benefit.extauth.data.repository.ExternalAuthProviderRepositoryImpl
import com.zenvitec.buzzad.benefit.extauth.data.repository.ExternalAuthSessionRepositoryImpl
import com.zenvitec.buzzad.benefit.extauth.data.source.local.ExternalAuthAccountIdLocalDatasource
import com.zenvitec.buzzad.benefit.extauth.data.source.local.ExternalAuthProviderLocalDatasource
import com.zenvitec.buzzad.benefit.extauth.data.source.local.ExternalAuthSessionLocalDatasource
import com.zenvitec.buzzad.benefit.extauth.data.source.remote.ExternalAuthAccountRemoteDatasource
import com.zenvitec.buzzad.benefit.extauth.data.source.remote.ExternalAuthProviderRemoteDatasource
import com.zenvitec.buzzad.benefit.extauth.data.source.remote.ExternalAuthServiceApi
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.CacheExternalAuthSessionUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.GetExternalAuthAccountUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.GetExternalAuthProvidersUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthSessionUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.ResetExternalAuthSessionUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.SaveExternalAuthAccountIdUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.SaveExternalAuthCurrentProviderUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.SetExternalAuthViewClosedUsecase
import com.zenvitec.lib.rxbus.RxBus
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Builds the external-auth objects by hand for one screen (the view model factory), and holds the
 * shared provide functions the generated components call through [INSTANCE].
 */
internal class ExtauthModule(private val context: Context, private val unitId: String) {

    private fun sessionRepository() = ExternalAuthSessionRepositoryImpl(ExternalAuthSessionLocalDatasource(dataStore()))

    private fun dataStore(): DataStore = provideExternalAuthDataStore(context)

    /**
     * The three session use cases get separate repositories, yet load, cache and reset all act on
     * the same stored session key.
     */
    private fun serviceApi(): ExternalAuthServiceApi = provideExternalAuthServiceApi(
        ResetExternalAuthSessionUseCase(sessionRepository()),
        CacheExternalAuthSessionUseCase(sessionRepository()),
        LoadExternalAuthSessionUseCase(sessionRepository()),
    )

    /**
     * Remote half for the provider list, local half for the current provider; the argument order
     * decides which datasource answers which call.
     */
    private fun providerRepository() = ExternalAuthProviderRepositoryImpl(
        ExternalAuthProviderRemoteDatasource(serviceApi()),
        ExternalAuthProviderLocalDatasource(dataStore()),
    )

    fun provideResetExternalAuthSessionUsecase() = ResetExternalAuthSessionUseCase(sessionRepository())

    fun provideSaveExternalAuthAccountIdUsecase() =
        SaveExternalAuthAccountIdUseCase(ExternalAuthAccountIdRepositoryImpl(ExternalAuthAccountIdLocalDatasource(dataStore())))

    fun provideGetExternalAuthAccountUseCase() =
        GetExternalAuthAccountUseCase(ExternalAuthAccountRepositoryImpl(ExternalAuthAccountRemoteDatasource(serviceApi())))

    fun provideGetExternalAuthProvidersUseCase() = GetExternalAuthProvidersUseCase(providerRepository())

    fun provideSaveExternalAuthCurrentProviderUsecase() = SaveExternalAuthCurrentProviderUseCase(providerRepository())

    fun provideSetExternalAuthViewClosedUsecase() = SetExternalAuthViewClosedUsecase(provideRxBus())

    fun provideExtauthEventTracker() = ExtauthEventTracker()

    companion object {
        // Every external-auth datasource built here shares this preference file, each under its
        // own key, such as the session and account id keys.
        private const val PREFERENCE_NAME = "extauth"

        // Exposes the companion as a static field so Java callers can reach the provide functions
        // without going through Companion.
        @JvmField
        val INSTANCE: Companion = this

        fun provideExternalAuthDataStore(context: Context): DataStore = PreferenceStore(context, PREFERENCE_NAME)

        fun provideExternalAuthServiceApi(
            resetExternalAuthSessionUseCase: ResetExternalAuthSessionUseCase,
            cacheExternalAuthSessionUseCase: CacheExternalAuthSessionUseCase,
            loadExternalAuthSessionUseCase: LoadExternalAuthSessionUseCase,
        ): ExternalAuthServiceApi {
            val sessionInterceptor = Interceptor { chain ->
                val builder = chain.request().newBuilder()
                // builder.header replaces any header of the same name, so these core values
                // override whatever the request already set under those names.
                BuzzAdBenefitBase.getInstance().core.getRequestHeaderWithAuthToken()
                    .forEach { (name, value) -> builder.header(name, value) }
                val session = loadExternalAuthSessionUseCase.execute()
                // An empty stored session sends no session header at all.
                if (session.isNotEmpty()) {
                    builder.header(ExternalAuthServiceApi.HEADER_SESSION, session)
                }
                val response = chain.proceed(builder.build())
                // Only a non-empty session header from the server replaces the cached session; a
                // missing or empty one leaves the cached session as it was.
                response.header(ExternalAuthServiceApi.HEADER_SESSION)?.takeIf { it.isNotEmpty() }?.let {
                    cacheExternalAuthSessionUseCase.execute(it)
                }
                // The reset runs after the cache step, so a 401 that also carries a new session
                // header still ends with no stored session.
                if (response.code() == 401) {
                    resetExternalAuthSessionUseCase.execute()
                }
                response
            }
            // Retrofit requires the base URL to end in a slash, so one is appended and relative
            // paths such as extauth/providers resolve under the base path.
            return Retrofit.Builder()
                .baseUrl(BuzzAdBenefitCore.getBaseUrl() + "/")
                .client(OkHttpClient.Builder().addInterceptor(sessionInterceptor).build())
                .addConverterFactory(GsonConverterFactory.create(BuzzAdBenefitBaseModule.provideGson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(ExternalAuthServiceApi::class.java)
        }

        fun provideRxBus(): RxBus = RxBus

        // Reads the use case from the core singleton at call time, so the SDK base must already be
        // set up.
        fun provideSetPointInfoUseCase(): SetPointInfoUsecase = BuzzAdBenefitBase.getInstance().core.setPointInfoUsecase
    }
}
