/*
 * Sends one HTTPS request per instance and turns the reply into either a typed success object or
 * an EnvelopeFailure given to a callback. The constructor checks the scheme and builds the final
 * URL. For GET and DELETE it folds reqBody into a query string; for POST and PUT the same map is
 * later sent as a JSON body. execute stores the callback and starts RequestTask on AsyncTask's
 * serial executor, where doInBackground opens the connection, writes any body and reads the
 * status, body and headers. onPostExecute then routes by status code to one handler; every handler
 * except the 503/504 one clears the inspection status in CashButtonConfig, and the 401, 403 and
 * phone-verification paths also notify Flower after the callback.
 */
package com.zenrovel.sdk.cashbutton.core.network

import android.os.AsyncTask
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.core.entity.settings.InspectionSetting
import com.zenrovel.sdk.cashbutton.core.extension.toDateTimeValue
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.extension.urlEncode
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import org.json.JSONObject
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.SocketTimeoutException
import java.net.URL
import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLHandshakeException

/**
 * T is created through responseClass.newInstance for each successful reply, so it needs a
 * no-argument constructor. reqBody serves as query parameters or as a JSON body depending on
 * reqType.
 */
internal class EnvelopeTask<T : EnvelopeSuccess>(
    private val reqType: Envelope.MethodType,
    private val reqUrl: String,
    private val reqHeader: HashMap<String, String>? = null,
    private val reqBody: HashMap<String, out Any?>? = null,
    private val responseClass: Class<T>
) {


    /**
     * Set only by execute and read when onPostExecute reports; while it is null, replies are still
     * logged but not delivered to anyone.
     */
    private var envelopeCallback: IEnvelopeCallback<in T>? = null

    /**
     * Fixed at construction; for GET and DELETE it already carries the query string, so the map is
     * encoded only once.
     */
    private val requestURL: URL
    private val contentTypeValue = "application/json; charset=utf-8"

    init {

        if (reqUrl.startsWith("https").not()) {
            throw Exception("support only https protocol")
        }

        requestURL = when (reqType) {
            Envelope.MethodType.POST,
            Envelope.MethodType.PUT -> {
                URL(reqUrl)
            }
            Envelope.MethodType.GET,
            Envelope.MethodType.DELETE -> {
                // Example: reqBody {"page": 2, "q": null} gives "page=2&q=null" with each part
                // URL-encoded, because a null value is printed through toString. An empty or null
                // map yields "", and the URL is then used as given.
                val queryBody = makeQueryBodyString()
                if (queryBody.isNotEmpty()) {
                    URL(reqUrl.plus("?").plus(queryBody))
                } else {
                    URL(reqUrl)
                }
            }
        }
    }

    inner class RequestTask :
        AsyncTask<Void, Void, RequestTask.TaskResult>() {

        /**
         * responseCode stays 0 whenever no HTTP status was read, and onPostExecute treats that as
         * a plain failure.
         */
        inner class TaskResult {
            var responseCode = 0
            var responseBody = ""
            var responseHeaders: Map<String, List<String>>? = null
            var failureType = Envelope.FailureType.ERROR
            var failureMessage: String? = null
        }

        override fun doInBackground(vararg params: Void?): TaskResult {
            // For POST and PUT this call also connects and writes the body, so an error while
            // writing shows up here as a null connection.
            val connection = makeURLConnection()
            if (connection != null) {
                var result = TaskResult()
                try {
                    // Reading responseCode performs the request if it has not been sent yet, so
                    // most network exceptions are raised from this line.
                    val statusCode = connection.responseCode
                    // Only 200..299 counts as success (HTTP_MULT_CHOICE - 1 is 299). Any other
                    // status reads errorStream. If that stream is null, the body is read as empty.
                    val bufferedReader = if (HttpURLConnection.HTTP_OK > statusCode || HttpURLConnection.HTTP_MULT_CHOICE - 1 < statusCode) {
                        BufferedReader(InputStreamReader(connection.errorStream ?: "".byteInputStream()))
                    } else {
                        BufferedReader(InputStreamReader(connection.inputStream))
                    }
                    // readLine drops line terminators, so a multi-line body arrives as a single
                    // joined line.
                    val stringBuffer = StringBuffer("")
                    var oneLine: String?
                    while (true) {
                        oneLine = bufferedReader.readLine()
                        if (oneLine == null) break
                        stringBuffer.append(oneLine)
                    }
                    bufferedReader.close()
                    result.responseCode = statusCode
                    result.responseBody = stringBuffer.toString()
                    result.responseHeaders = connection.headerFields
                } catch (e: SSLHandshakeException) {
                    result.failureType = Envelope.FailureType.ERROR
                    result.failureMessage = "envelope-failure:ssl-handshake: ${e.message}"
                } catch (e: MalformedURLException) {
                    result.failureType = Envelope.FailureType.ERROR
                    result.failureMessage = "envelope-failure:malformed-url: ${e.message}"
                } catch (e: SocketTimeoutException) {
                    result.failureType = Envelope.FailureType.ERROR
                    result.failureMessage = "envelope-failure:socket-timeout: ${e.message}"
                } catch (e: IOException) {
                    result.failureType = Envelope.FailureType.ERROR
                    result.failureMessage = "envelope-failure:io: ${e.message}"
                } catch (e: Exception) {
                    result.failureType = Envelope.FailureType.ERROR
                    result.failureMessage = "envelope-failure:unknown: ${e.message}"
                } finally {
                    // Runs on success and on failure alike, after the streams are read, so the
                    // connection is released before onPostExecute runs.
                    connection.disconnect()
                }
                return result
            } else {
                // Same shape as a caught exception: code 0 and an empty body, later reported as a
                // generic error.
                val result = TaskResult()
                result.failureType = Envelope.FailureType.ERROR
                result.failureMessage = "envelope-failure:unknown: connection is null"
                return result
            }
        }

        private fun processSuccess(result: TaskResult) {
            // A normal reply ends any earlier inspection state.
            CashButtonConfig.updateInspectingStatus(false, null)

            // setProperty fills the new object from the status code and the raw body. Any
            // exception it throws turns the reply into an ERROR failure that carries the same
            // status code.
            val envelopeSuccess = responseClass.newInstance()
            var success = true
            try {
                envelopeSuccess.setProperty(result.responseCode, result.responseBody)
            } catch (e: Exception) {
                success = false
                logException(result.responseCode, result.responseBody, e)
            }
            if (success) {
                logSuccess(result.responseCode, result.responseBody)
                onHandleResponse(envelopeSuccess as T)
            } else {
                logFailure(result.responseCode, result.responseBody)
                val envelopeFailure = EnvelopeFailure(Envelope.FailureType.ERROR, "", result.responseCode, "")
                onHandleFailure(envelopeFailure)
            }
        }

        private fun processUnAuthenticated(result: TaskResult) {
            CashButtonConfig.updateInspectingStatus(false, null)
            logFailure(result.responseCode, result.responseBody)

            // A body that is not JSON gives null here, so the callback receives an empty message
            // instead of an exception.
            val errorResponseJson = parseJSONError(result.responseBody)
            var errorMessage = ""
            if (errorResponseJson != null) {
                errorMessage = errorResponseJson.toStringValue("message")
            }
            val envelopeFailure = EnvelopeFailure(Envelope.FailureType.UNAUTHENTICATED, errorMessage, result.responseCode, "envelope-failure:unauthenticated")
            onHandleFailure(envelopeFailure)

            // Called after the callback, so the caller sees the failure before the unauthorized
            // flow starts.
            Flower.unauthorized()
        }

        private fun processForbidden(result: TaskResult) {
            CashButtonConfig.updateInspectingStatus(false, null)
            logFailure(result.responseCode, result.responseBody)

            val errorResponseJson = parseJSONError(result.responseBody)
            var errorMessage = ""
            if (errorResponseJson != null) {
                errorMessage = errorResponseJson.toStringValue("message")
            }
            onHandleFailure(EnvelopeFailure(Envelope.FailureType.FORBIDDEN, errorMessage, result.responseCode, "envelope-failure:forbidden"))

            // Same order as the 401 path: the callback first, then the forbidden flow.
            Flower.forbidden()
        }

        /**
         * Both 503 and 504 land here. The body is read as an inspection window of start, end,
         * message and link. The status is set to inspecting even when parsing fails, only without
         * settings, and the caller always gets an INSPECTION failure.
         */
        private fun processInspection(result: TaskResult) {
            try {
                val inspectionJson = JSONObject(result.responseBody)
                val inspectionSettings = InspectionSetting(
                    inspectionJson.toDateTimeValue("startDateTime"),
                    inspectionJson.toDateTimeValue("endDateTime"),
                    inspectionJson.toStringValue("message"),
                    inspectionJson.toStringValue("link")
                )

                CashButtonConfig.updateInspectingStatus(true, inspectionSettings)

            } catch (e: Exception) {
                LogTracer.e { "EnvelopeTask -> onPostExecute -> processInspection -> Exception -> ${e.message}" }
                CashButtonConfig.updateInspectingStatus(true, null)
            }

            logFailure(result.responseCode, result.responseBody)
            onHandleFailure(EnvelopeFailure(Envelope.FailureType.INSPECTION, "", result.responseCode, ""))
        }

        private fun processFailure(result: TaskResult) {
            CashButtonConfig.updateInspectingStatus(false, null)
            logFailure(result.responseCode, result.responseBody)
            // An empty body, such as the code-0 result of a network error, skips parsing. Example:
            // a 422 reply with {"status":400,"code":"err_need_phone_verification","message":"m"}
            // reports code 400 with that code string, then starts the phone-verification flow;
            // without "status", the HTTP code is passed as the fallback.
            if (result.responseBody.isNotEmpty()) {
                try {
                    val errorJSON = JSONObject(result.responseBody)
                    val errorCode = errorJSON.toIntValue("status", result.responseCode)
                    val errorValue = errorJSON.toStringValue("code")
                    val errorMessage = errorJSON.toStringValue("message")

                    onHandleFailure(EnvelopeFailure(Envelope.FailureType.ERROR, errorMessage, errorCode, errorValue))

                    if (errorValue.contains("err_need_phone_verification")) {
                        Flower.needPhoneVerification()
                    }
                } catch (e: Exception) {
                    // A body that is not JSON falls back to a bare ERROR carrying the HTTP code.
                    onHandleFailure(EnvelopeFailure(Envelope.FailureType.ERROR, "", result.responseCode, ""))
                }
            } else {
                onHandleFailure(EnvelopeFailure(Envelope.FailureType.ERROR, "", result.responseCode, ""))
            }
        }

        override fun onPostExecute(result: TaskResult) {
            // Uses the same 200..299 rule as doInBackground. Example: 401 goes to
            // processUnAuthenticated, 403 to processForbidden, 503 or 504 to processInspection, 0
            // or 500 to processFailure, and 204 to processSuccess. This runs on the main thread,
            // so every callback fires there.
            if (HttpURLConnection.HTTP_OK > result.responseCode || HttpURLConnection.HTTP_MULT_CHOICE - 1 < result.responseCode) {
                if (result.responseCode == HttpURLConnection.HTTP_UNAUTHORIZED) {
                    processUnAuthenticated(result)
                } else if (result.responseCode == HttpURLConnection.HTTP_FORBIDDEN) {
                    processForbidden(result)
                } else if (result.responseCode == HttpURLConnection.HTTP_UNAVAILABLE || result.responseCode == HttpURLConnection.HTTP_GATEWAY_TIMEOUT) {
                    processInspection(result)
                } else {
                    processFailure(result)
                }
            } else {
                processSuccess(result)
            }
        }

        private fun parseJSONError(responseBody: String): JSONObject? {
            return try {
                JSONObject(responseBody)
            } catch (e: Exception) {
                LogTracer.e { "EnvelopeTask -> parseJSONError { exception: ${e.message} }" }
                null
            }
        }

    }

    /**
     * The three loggers print the method, URL, headers, request body and response body in full.
     * The try keeps a formatting error from interrupting the reporting that follows it.
     */
    private fun logException(resCode: Int, resValue: String, e: Exception) {
        try {
            LogTracer.i {
                """-->
----------------------------------------------------------------------------------------------------
EnvelopeTask -> onPostExecute -> Exception {
	requestUrl: ${reqType.value}#${reqUrl}
	, requestHeader: $reqHeader
	, requestBody: $reqBody
	, responseCode: $resCode
	, responseBody: $resValue
	, exception: ${e.message}
}
----------------------------------------------------------------------------------------------------"""
            }
        } catch (ex: Exception) {
            LogTracer.e { "EnvelopeTask -> onPostExecute -> log -> Exception -> ${ex.message}" }
        }
    }

    private fun logFailure(resCode: Int, resValue: String) {
        try {
            LogTracer.i {
                """-->
----------------------------------------------------------------------------------------------------
EnvelopeTask -> onPostExecute -> Failure {
	requestUrl: ${reqType.value}#${reqUrl}
	, requestHeader: $reqHeader
	, requestBody: $reqBody
	, responseCode: $resCode
	, responseBody: $resValue
}
----------------------------------------------------------------------------------------------------"""
            }
        } catch (ex: Exception) {
            LogTracer.e { "EnvelopeTask -> onPostExecute -> log -> Exception -> ${ex.message}" }
        }
    }

    private fun logSuccess(resCode: Int, resValue: String) {
        try {
            LogTracer.i {
                """-->
----------------------------------------------------------------------------------------------------
EnvelopeTask -> onPostExecute -> Success {
	requestUrl: ${reqType.value}#${reqUrl}
	, requestHeader: $reqHeader
	, requestBody: $reqBody
	, responseCode: $resCode
	, responseBody: $resValue
}
----------------------------------------------------------------------------------------------------"""
            }
        } catch (ex: Exception) {
            LogTracer.e { "EnvelopeTask -> onPostExecute -> log -> Exception -> ${ex.message}" }
        }
    }

    /**
     * Each entry goes in through JSONObject.put, so a null value leaves its key out; a null map
     * sends "{}".
     */
    private fun makeJSONBodyString(): String {
        if (reqBody != null) {
            val jsonObject = JSONObject()
            for (entry in reqBody) {
                jsonObject.put(entry.key, entry.value)
            }
            return jsonObject.toString()
        } else {
            return "{}"
        }
    }


    /**
     * Pairs are joined with "&" in the HashMap's iteration order, with key and value each passed
     * through urlEncode. If anything throws, the partly built string is dropped and "" is
     * returned, so the URL carries no query at all.
     */
    private fun makeQueryBodyString(): String {
        var queryString = ""
        if (reqBody != null) {
            try {
                val builder = StringBuilder("")
                val iterator = reqBody.entries.iterator()
                while (iterator.hasNext()) {
                    val entry = iterator.next()
                    val key = entry.key
                    val value = entry.value
                    if (builder.isNotEmpty()) builder.append("&")
                    builder.append(key.urlEncode())
                    builder.append("=")
                    builder.append(value.toString().urlEncode())
                }
                queryString = builder.toString()
            } catch (e: Exception) {
            }
        }
        return queryString
    }

    /**
     * Sets both timeouts to 30 seconds. Caller headers are set first and the fixed Content-type
     * after them.
     */
    private fun makeURLConnection(): HttpsURLConnection? {
        var connection: HttpsURLConnection? = null
        try {
            // The cast relies on init accepting only https URLs.
            connection = requestURL.openConnection() as HttpsURLConnection
            connection.useCaches = false
            connection.connectTimeout = 30000
            connection.readTimeout = 30000
            connection.requestMethod = reqType.value
            if (reqHeader != null) {
                for (entry in reqHeader) {
                    connection.setRequestProperty(entry.key, entry.value)
                }
            }
            when (reqType) {
                Envelope.MethodType.POST,
                Envelope.MethodType.PUT -> {
                    connection.setRequestProperty("Content-type", contentTypeValue)
                    // doOutput must be on before outputStream is requested, and writing the body
                    // here opens the connection during setup.
                    connection.doInput = true
                    connection.doOutput = true

                    val bodyString = makeJSONBodyString()
                    if (bodyString.isNotEmpty()) {
                        val outputStreamWriter = OutputStreamWriter(connection.outputStream)
                        outputStreamWriter.write(bodyString)
                        outputStreamWriter.flush()
                        outputStreamWriter.close()
                    }

                }
                Envelope.MethodType.GET,
                Envelope.MethodType.DELETE -> {
                    connection.setRequestProperty("Content-type", contentTypeValue)
                    connection.doInput = true
                }
            }
        } catch (e: Exception) {
            LogTracer.e { "makeURLConnection -> Exception : ${e.message}" }
            // Any setup failure, including an error while writing the body, returns null;
            // doInBackground turns that into a code-0 result.
            connection?.disconnect()
            // a connection whose setup failed is not handed out
            connection = null
        }
        return connection
    }

    /**
     * Each call creates a new RequestTask on SERIAL_EXECUTOR, which is shared with every AsyncTask
     * in the process, so requests run one at a time in submit order. A later call replaces the
     * stored callback. If scheduling throws, the message goes to the crash log and no callback
     * fires.
     */
    fun execute(envelopeCallback: IEnvelopeCallback<in T>? = null) {
        this.envelopeCallback = envelopeCallback
        try {
            RequestTask().executeOnExecutor(AsyncTask.SERIAL_EXECUTOR)
        } catch (e: Exception) {
            PrefRepository.Platform.setInnerCrashLog(e.message.toString())
            LogTracer.e { "EnvelopeTask -> execute -> executeOnExecutor { ${e.message}" }
        }
    }

    private fun headerValue(repHeader: Map<String, List<String>>?, keyName: String): String? =
        repHeader?.get(keyName)?.get(0)

    /**
     * Both delivery helpers do nothing when no callback was given.
     */
    private fun onHandleFailure(failure: EnvelopeFailure) {
        envelopeCallback?.onFailure(failure)
    }

    private fun onHandleResponse(entity: T) {
        envelopeCallback?.onSuccess(entity)
    }
}
