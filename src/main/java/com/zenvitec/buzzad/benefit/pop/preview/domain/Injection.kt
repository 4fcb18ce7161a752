/*
 * Builds the custom preview message repository by hand. The pieces are a Retrofit-backed HTTP
 * client for the remote config source, and the state and config local sources, which share the
 * given DataStore. They are combined with PopRemoteConfig into CustomPreviewMessageRepositoryImpl.
 * getRetrofit sets up the HTTP stack that the remote source uses.
 */
package com.zenvitec.buzzad.benefit.pop.preview.domain

import com.zenvitec.buzzad.benefit.core.BuzzAdBenefitCore
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.pop.preview.data.repository.CustomPreviewMessageRepositoryImpl
import com.zenvitec.buzzad.benefit.pop.preview.data.source.local.CustomPreviewMessageConfigLocalDataSource
import com.zenvitec.buzzad.benefit.pop.preview.data.source.local.CustomPreviewMessageStateLocalDataSource
import com.zenvitec.buzzad.benefit.pop.preview.data.source.remote.CustomPreviewMessageConfigRemoteDataSource
import com.zenvitec.buzzad.benefit.pop.preview.data.source.remote.CustomPreviewMessageHttpClient
import com.zenvitec.buzzad.benefit.pop.util.PopRemoteConfig
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object Injection {
    @JvmStatic
    fun getCustomPreviewMessageRepository(
        dataStore: DataStore,
        popRemoteConfig: PopRemoteConfig
    ): CustomPreviewMessageRepository {
        // Each call builds a new Retrofit and OkHttp client, so repositories created separately do
        // not share a connection pool.
        val client = getRetrofit()
            .create(CustomPreviewMessageHttpClient::class.java)
        val remoteDataSource = CustomPreviewMessageConfigRemoteDataSource(
            client
        )
        val localDataSource = CustomPreviewMessageStateLocalDataSource(
            dataStore
        )
        // Both local sources write to the same DataStore. Their keys all differ, so config and
        // state entries do not collide.
        val customPreviewMessageConfigLocalDataSource = CustomPreviewMessageConfigLocalDataSource(
            dataStore
        )
        // The arguments go in positional order: remote source, state source, config source, then
        // remote config.
        return CustomPreviewMessageRepositoryImpl(
            remoteDataSource, localDataSource, customPreviewMessageConfigLocalDataSource, popRemoteConfig
        )
    }

    @JvmStatic
    fun getRetrofit(): Retrofit {
        val builder = OkHttpClient.Builder()
        // Every request made through this client passes through RequestHeaderInterceptor, which
        // adds the core request headers.
        builder.addInterceptor(RequestHeaderInterceptor)

        val restClient = builder.build()

        val retrofitBuilder = Retrofit.Builder()
        // The base URL is read once, when the client is built. The "/api/" suffix ends with a
        // slash, as Retrofit requires, so the client's relative paths resolve under it.
        retrofitBuilder.baseUrl(BuzzAdBenefitCore.getBaseUrl() + "/api/")
        retrofitBuilder.client(restClient)
        // Gson turns JSON response bodies into the declared types, such as
        // CustomPreviewMessageConfig.
        retrofitBuilder.addConverterFactory(GsonConverterFactory.create())

        return retrofitBuilder.build()
    }

}
