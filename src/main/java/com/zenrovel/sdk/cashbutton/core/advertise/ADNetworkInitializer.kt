/*
 * Starts and stops the AdPopcornSSP ad SDK and logs its initialized state before each attempt.
 * initialize starts the SDK only when it is not already initialized, using the configured igaWorks
 * app key. Completion is reported only through a log line in the listener, so callers get no ready
 * signal. unInitialize destroys the SDK only when it is initialized and logs any exception from
 * destroy.
 */
package com.zenrovel.sdk.cashbutton.core.advertise

import android.content.Context

import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.igaworks.ssp.AdPopcornSSP
import com.igaworks.ssp.SdkInitListener

internal object ADNetworkInitializer {

    fun initialize(context: Context) {
        LogTracer.i {
            buildString {
                append("ADNetworkInitializer -> initialize -> ")
                append("init -> ")
                append("{ ")
                append("initialize: ")
                append(AdPopcornSSP.isInitialized(context))
                append(" }")
            }
        }
        // When the SDK is already initialized, a repeat call only writes the log above.
        if (!AdPopcornSSP.isInitialized(context)) {
            // The SDK receives the application context, not the context passed in.
            AdPopcornSSP.init(context.applicationContext, AppConstants.Setting.Advertise.network.igaWorks.appKey,
                    object : SdkInitListener {
                        override fun onInitializationFinished() {
                            LogTracer.i {
                                buildString {
                                    append("ADNetworkInitializer -> initialize -> ")
                                    append("AdPopcornSSP init success -> ")
                                    append("{ ")
                                    append("Igaworks appkey: ")
                                    // Writes the app key into the info log.
                                    append(AppConstants.Setting.Advertise.network.igaWorks.appKey)
                                    append(" }")
                                }
                            }
                        }
                    })
        }
    }

    fun unInitialize(context: Context) {
        LogTracer.i {
            buildString {
                append("ADNetworkInitializer -> unInitialize -> ")
                append("{ ")
                append("initialize: ")
                append(AdPopcornSSP.isInitialized(context))
                append(" }")
            }
        }
        // Destroy is attempted only when the SDK reports itself initialized, so calling this
        // before initialize only logs.
        if (AdPopcornSSP.isInitialized(context)) {
            // Any Exception from destroy is caught here, so unInitialize does not rethrow it to
            // the caller.
            try {
                AdPopcornSSP.destroy()
            } catch (e: Exception) {
                LogTracer.e {
                    buildString {
                        append("ADNetworkInitializer -> unInitialize -> Error { ")
                        append(e)
                        append(" }")
                    }
                }
            }
        }
    }
}
