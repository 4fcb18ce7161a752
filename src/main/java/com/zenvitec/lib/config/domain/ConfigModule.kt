/*
 * Builds the config feature's collaborators from a Context and ConfigParams: the request model,
 * private shared preferences, a mapper, an HTTP API client and an RxJava scheduler. The API client
 * takes its base path from the params and its default headers from provideHeader, which picks a
 * token-bearing header set when a token is present. The nested abstract class only declares
 * mappings from implementations to the repository and data-source interfaces and has no bodies of
 * its own.
 */
package com.zenvitec.lib.config.domain

import android.content.Context
import android.content.SharedPreferences

import com.zenvitec.config.api.ConfigServiceApi
import com.zenvitec.lib.config.ConfigParams
import com.zenvitec.lib.config.data.ConfigDataSource
import com.zenvitec.lib.config.data.ConfigLocalDataSource
import com.zenvitec.lib.config.data.ConfigMapper
import com.zenvitec.lib.config.data.ConfigRemoteDataSource
import com.zenvitec.lib.config.data.ConfigRepositoryImpl
import com.zenvitec.lib.config.domain.model.ConfigRequest
import com.zenvitec.lib.header.HeaderBuilder

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

internal class ConfigModule(private val context: Context, private val configParams: ConfigParams) {
    abstract class ConfigBindingModule {
        abstract fun bindConfigRepository(repository: ConfigRepositoryImpl): ConfigRepository

        abstract fun bindConfigLocalDataSource(dataSource: ConfigLocalDataSource): ConfigDataSource

        abstract fun bindConfigRemoteDataSource(dataSource: ConfigRemoteDataSource): ConfigDataSource
    }

    private fun provideHeader(): Map<String, String> {
        // Null name or version in the params falls back to the fixed literals here, so the headers
        // always carry both values.
        val sdkName = configParams.sdkName ?: "buzz-config"
        val sdkVersion = configParams.sdkVersion ?: "2.1.7"
        val builder = HeaderBuilder(configParams.appId, sdkName, sdkVersion, configParams.sdkVersionCode)
        // With an auth token the token-aware builder method is used; with a null token the run
        // branch returns the default headers instead.
        configParams.authToken?.let {
            return builder.buildHeadersWithAuthToken(context, it)
        } ?: run {
            return builder.buildDefaultHeaders(context)
        }
    }

    /**
     * Only five fields are copied; osName keeps its "Android" default and every other request
     * field stays null.
     */
    fun provideConfigRequest(): ConfigRequest {
        return ConfigRequest(
            appId = configParams.appId,
            unitId = configParams.unitId,
            ifa = configParams.ifa,
            sdkVersion = configParams.sdkVersion,
            sdkName = configParams.sdkName
        )
    }

    fun provideSharedPrefs(): SharedPreferences {
        // Stored values live under this fixed file name, so renaming it leaves earlier stored
        // configs unreachable.
        return context.getSharedPreferences("configPrefs-v1", Context.MODE_PRIVATE)
    }

    fun provideMapper(): ConfigMapper {
        return ConfigMapper()
    }

    fun provideConfigServiceApi(): ConfigServiceApi {
        return ConfigServiceApi().apply {
            apiClient.basePath = configParams.serverBaseUrl
            provideHeader().forEach {
                apiClient.addDefaultHeader(it.key, it.value)
            }
        }
    }

    /**
     * Returns RxJava's io scheduler, not a main-thread scheduler.
     */
    fun provideMainScheduler(): Scheduler {
        return Schedulers.io()
    }
}
