/*
 * Wires the point feature by hand: providesPointUseCase builds a repository, which builds a remote
 * data source, which builds an API client whose default headers and base path come from the
 * params. Nothing is cached, so each provider call creates a fresh chain and reads the auth token
 * at that moment.
 */
package com.zenvitec.lib.point

import android.content.Context

import com.zenvitec.lib.header.HeaderBuilder
import com.zenvitec.lib.point.data.repository.PointRepositoryImpl
import com.zenvitec.lib.point.data.source.PointDataSource
import com.zenvitec.lib.point.data.source.PointRemoteDataSource
import com.zenvitec.lib.point.domain.PointUseCase
import com.zenvitec.lib.point.domain.repository.PointRepository
import com.zenvitec.point.api.PointServiceApi

open class PointModules(private val context: Context, private val pointParams: PointParams) {

    private fun provideHeader(): Map<String, String> {
        val headerBuilder = HeaderBuilder(
            appId = pointParams.appId,
            sdkName = pointParams.sdkName ?: "point",
            sdkVersionName = pointParams.sdkVersion ?: "2.1.7",
            sdkVersionCode = pointParams.sdkVersionCode
        )

        // A non-null token selects headers built with it; otherwise the default headers are used.
        return pointParams.authToken?.let {
            headerBuilder.buildHeadersWithAuthToken(context, it)
        } ?: headerBuilder.buildDefaultHeaders(context)
    }

    fun providesPointServiceApi(): PointServiceApi {
        val pointServiceApi = PointServiceApi()
        provideHeader().forEach {
            pointServiceApi.apiClient.addDefaultHeader(it.key, it.value)
        }
        pointServiceApi.apiClient.basePath = pointParams.serverBaseUrl
        return pointServiceApi
    }

    fun providesPointDataSource(): PointDataSource {
        // A null token is passed on as an empty string.
        return PointRemoteDataSource(providesPointServiceApi(), pointParams.authToken ?: "")
    }

    fun providesPointRepository(): PointRepository {
        return PointRepositoryImpl(providesPointDataSource())
    }

    fun providesPointUseCase(): PointUseCase {
        return PointUseCase(providesPointRepository())
    }
}
