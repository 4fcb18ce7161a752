/*
 * Turns a synchronous AuthServiceApi call into a Single of Response. authenticate executes the
 * call on the subscribing thread and maps a successful body with handleCreateAuthResponse.
 * emitResponse succeeds only when the answer names the requested identifier and carries a
 * non-empty token. HTTP failures, a missing body and thrown exceptions all go through handleError,
 * which logs the throwable before signalling onError.
 */
package com.zenvitec.lib.auth.repo

import com.zenvitec.auth.model.V1CreateAuthResponse
import com.zenvitec.auth.model.V1Identifier
import com.zenvitec.lib.BuzzLog
import io.reactivex.Single
import io.reactivex.SingleEmitter
import retrofit2.HttpException

/**
 * Asks the auth API for a token for an identifier of the app's user.
 */
class AuthRemoteDataSource(private val authServiceApi: AuthServiceApi) {
    class Request(val appId: String, val identifier: V1Identifier)

    class Response(val identifier: V1Identifier?, val token: String)

    fun requestAuth(request: Request): Single<Response> =
        Single.create { authenticate(request, this, request.identifier, it) }

    companion object {
        private const val TAG = "AuthRemoteDataSource"

        @JvmStatic
        fun authenticate(request: Request, dataSource: AuthRemoteDataSource, identifier: V1Identifier, emitter: SingleEmitter<in Response>) {
            try {
                // execute blocks the subscribing thread until the server answers, so the Single
                // has to be subscribed off Android's main thread, where network calls are refused.
                val response = dataSource.authServiceApi.createAuth(request.appId, identifier).execute()
                val body = response.body()
                // A non-2xx status and an empty body both become an HttpException carrying the raw
                // response.
                if (!response.isSuccessful || body == null) {
                    handleError(emitter, HttpException(response))
                    return
                }
                emitResponse(emitter, request, handleCreateAuthResponse(identifier, body))
            } catch (e: Exception) {
                handleError(emitter, e)
            }
        }

        /** The API's answer as a [Response] for the identifier asked for. */
        @JvmStatic
        fun handleCreateAuthResponse(identifier: V1Identifier, response: V1CreateAuthResponse): Response =
            Response(response.identifier ?: identifier, response.token ?: "")

        @JvmStatic
        fun emitResponse(emitter: SingleEmitter<in Response>, request: Request, response: Response) {
            if (emitter.isDisposed) return
            // When the server omits the identifier, it defaults to the requested one, so the match
            // passes. An empty token, such as a null token turned into "", fails with
            // IllegalStateException.
            if (matchesIdentifier(request.identifier, response) && response.token.isNotEmpty()) {
                emitter.onSuccess(response)
            } else {
                emitter.onError(IllegalStateException("No token for the requested identifier"))
            }
        }

        /** Whether the answer is for the identifier. */
        @JvmStatic
        fun matchesIdentifier(identifier: V1Identifier?, response: Response?): Boolean =
            identifier != null && response?.identifier == identifier

        @JvmStatic
        fun handleRequest(request: Request?) {
            BuzzLog.d(TAG, "Auth requested for ${request?.identifier?.type}")
        }

        @JvmStatic
        fun handleError(throwable: Throwable) = BuzzLog.e(TAG, throwable)

        @JvmStatic
        fun handleError(emitter: SingleEmitter<*>, throwable: Throwable) {
            handleError(throwable)
            if (!emitter.isDisposed) emitter.onError(throwable)
        }
    }
}
