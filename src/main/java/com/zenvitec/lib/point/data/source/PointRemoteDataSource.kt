/*
 * Loads the point app configuration and balance from the remote point service, each wrapped in a
 * Single that runs on the RxJava IO scheduler. The constructor sets headers on the service's
 * shared API client once, and each request made afterwards through that client carries them. The
 * public interface methods and the companion entry points all reach the same two private loaders.
 * Each loader makes a blocking service call, converts the response, and reports either one success
 * or one error to its emitter.
 */
package com.zenvitec.lib.point.data.source

import com.zenvitec.lib.point.data.mapper.AppConfigMapper
import com.zenvitec.lib.point.domain.model.PointAppConfig
import com.zenvitec.point.api.PointServiceApi
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.schedulers.Schedulers

class PointRemoteDataSource(
        private val pointServiceApi: PointServiceApi,
        authToken: String
) : PointDataSource {

    /**
     * Runs once per instance, before any load. The accept-encoding value of identity asks the
     * server for an uncompressed body, and the Authorization header sends the token as a bearer
     * credential.
     */
    init {
        pointServiceApi.apiClient.addDefaultHeader("accept-encoding", "identity")
        pointServiceApi.apiClient.addDefaultHeader("Authorization", "Bearer $authToken")
    }

    /**
     * Single.create defers the call until subscription, so each subscriber triggers a fresh
     * request. subscribeOn moves that blocking call off the caller's thread.
     */
    override fun getAppConfig(): Single<PointAppConfig> =
            Single.create<PointAppConfig> { loadAppConfig(this, it) }
                    .subscribeOn(Schedulers.io())

    override fun getBalance(): Single<Int> =
            Single.create<Int> { loadBalance(this, it) }
                    .subscribeOn(Schedulers.io())

    companion object {
        // The Single sources of the merged callbacks: app config and point balance.
        @Suppress("UNCHECKED_CAST")
        fun onSubscribe(source: PointRemoteDataSource?, emitter: SingleEmitter<Any?>) = loadAppConfig(source!!, emitter as SingleEmitter<PointAppConfig>)
        @Suppress("UNCHECKED_CAST")
        fun subscribePoints(source: PointRemoteDataSource?, emitter: SingleEmitter<Any?>) = loadBalance(source!!, emitter as SingleEmitter<Int>)


        // Any throwable from the service call or from AppConfigMapper ends in onError rather than
        // escaping the emitter.
        private fun loadAppConfig(pointRemoteDataSource: PointRemoteDataSource, emitter: SingleEmitter<PointAppConfig>) {
            try {
                val client = pointRemoteDataSource.pointServiceApi
                val response = client.appConfig

                val appConfig = AppConfigMapper().transformFrom(response)

                emitter.onSuccess(appConfig)
            } catch (throwable: Throwable) {
                // RxJava sends an onError made after disposal to its global error handler, so the
                // check keeps a cancelled request from reporting there.
                if (!emitter.isDisposed) {
                    emitter.onError(throwable)
                }
            }
        }

        private fun loadBalance(pointRemoteDataSource: PointRemoteDataSource, emitter: SingleEmitter<Int>) {
            try {
                val response = pointRemoteDataSource.pointServiceApi.balance
                // The amount arrives as a string. For example, "42" yields 42, while "4.5", an
                // empty string or a value beyond Int range throws NumberFormatException, which the
                // catch below turns into onError.
                val balance = Integer.parseInt(response.amount)

                emitter.onSuccess(balance)
            } catch (e: Exception) {
                if (!emitter.isDisposed) {
                    emitter.onError(e)
                }
            }
        }
    }
}
