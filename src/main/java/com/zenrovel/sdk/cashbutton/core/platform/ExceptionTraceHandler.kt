/*
 * Records uncaught crashes whose trace passes through the SDK package and uploads the stored text
 * later. When installed as the default handler, it builds one string from the throwable's message,
 * a timestamp, the cause trace and the main trace, and saves it to
 * PrefRepository.Platform.crashLog. It then passes the crash on to the handler that was the
 * default when this instance was created. On a later call to requestExceptionTrace, the companion
 * posts the inner crash log and then the crash log through ApiLog.postCrash, clearing each stored
 * value only when its post succeeds.
 */
package com.zenrovel.sdk.cashbutton.core.platform

import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiLog
import org.joda.time.DateTime

internal class ExceptionTraceHandler : Thread.UncaughtExceptionHandler {

    companion object {
        /**
         * Uses the first line of the stored text, which is the message line written by
         * uncaughtException, as the title. An empty value means nothing is pending, so no request
         * is made.
         */
        private fun fetchCrashLog() {
            try {
                val crashLog = PrefRepository.Platform.crashLog
                if (crashLog.isNotEmpty()) {
                    val title = crashLog.lines().firstOrNull() ?: "unknown error(no message)"
                    ApiLog.postCrash(
                        message = title,
                        stackTrace = crashLog,
                        response = object : IEnvelopeCallback<ResVoid> {
                            override fun onSuccess(success: ResVoid) {
                                // Cleared only on success, so after a failed post the same text is
                                // sent again on the next requestExceptionTrace call.
                                PrefRepository.Platform.crashLog = ""
                                if (CashButtonConfig.appDeveloper) {
                                    CashButtonConfig.appContext.showToast(
                                        message = "Send Crash Log Complete !!"
                                    )
                                }
                            }

                            override fun onFailure(failure: EnvelopeFailure) {
                                if (CashButtonConfig.appDeveloper) {
                                    CashButtonConfig.appContext.showToast(
                                        message = "Send Crash Log Fail !!"
                                    )
                                }
                            }
                        })
                }
            } catch (e: Exception) {
                // Errors from reading prefs or starting the request are printed and swallowed, so
                // requestExceptionTrace still goes on to the next log.
                e.printStackTrace()
            }
        }

        /**
         * Same flow as fetchCrashLog but for innerCrashLog, with a fixed title instead of one
         * taken from the log.
         */
        private fun fetchInnerCrashLog() {
            try {
                val innerCrashLog = PrefRepository.Platform.innerCrashLog
                if (innerCrashLog.isNotEmpty()) {
                    ApiLog.postCrash(
                        message = "!!! Very Important Error !!!",
                        stackTrace = innerCrashLog,
                        response = object : IEnvelopeCallback<ResVoid> {
                            override fun onSuccess(success: ResVoid) {
                                PrefRepository.Platform.innerCrashLog = ""
                                if (CashButtonConfig.appDeveloper) {
                                    CashButtonConfig.appContext.showToast(
                                        message = "Send Crash Log Complete !!"
                                    )
                                }
                            }

                            override fun onFailure(failure: EnvelopeFailure) {
                                if (CashButtonConfig.appDeveloper) {
                                    CashButtonConfig.appContext.showToast(
                                        message = "Send Crash Log Fail !!"
                                    )
                                }
                            }
                        })
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        /**
         * Posts the inner log before the crash log. Each has its own try block and callback, so a
         * failure in one does not stop the other from being attempted.
         */
        fun requestExceptionTrace() {
            LogTracer.e { "ExceptionTraceHandler#requestExceptionTrace -> ${PrefRepository.Platform.crashLog}" }
            fetchInnerCrashLog()
            fetchCrashLog()
        }
    }

    // previous default handler, always called after the crash has been recorded
    private val handler = Thread.getDefaultUncaughtExceptionHandler()

    override fun uncaughtException(thread: Thread, throwable: Throwable) {
        try {
            // only crashes whose trace passes through the SDK are stored
            var isHandle = false

            // Appends each frame on its own line and sets isHandle once any frame's text contains
            // the SDK package name. It runs on both the cause frames and the main frames.
            fun stackTraceBuilder(sb: StringBuilder, stackTrace: Array<StackTraceElement>) {
                stackTrace.forEach {
                    val item = it.toString()
                    if (!isHandle && item.contains("com.zenrovel.sdk.cashbutton")) {
                        isHandle = true
                    }
                    sb.append(it.toString()).append('\n')
                }
            }
            val sb = StringBuilder().apply {
                append(throwable.message ?: "unknown error").append('\n')
                // The stored layout is message, time in this pattern, an optional cause block,
                // then the stack block.
                append(DateTime().toString("yyyy.MM.dd HH:mm:ss")).append('\n')
                throwable.cause?.let { cause ->
                    append("# cause trace ---------").append('\n')
                    append(cause.toString()).append('\n')
                    stackTraceBuilder(sb = this, stackTrace = cause.stackTrace)
                }
                append("# stack trace ---------").append('\n')
                stackTraceBuilder(sb = this, stackTrace = throwable.stackTrace)
            }

            // Each stored SDK crash replaces the previous one, so only the latest is kept until it
            // is uploaded.
            if (isHandle) {
                PrefRepository.Platform.crashLog = sb.toString()
                LogTracer.e { "ExceptionTraceHandler -> $sb" }
            }


        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // handler is read when this instance is constructed. If it is null, the crash stops
            // here without reaching any earlier handler.
            handler?.uncaughtException(thread, throwable)
        }
    }
}
