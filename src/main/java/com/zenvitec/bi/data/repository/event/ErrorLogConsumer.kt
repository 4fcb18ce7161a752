/*
 * A stateless Rx consumer with one shared instance, reachable only through the companion because
 * the constructor is private; Locale.US keeps the logged count's digits the same on every device
 * locale.
 */
package com.zenvitec.bi.data.repository.event

import com.google.firebase.inappmessaging.internal.Logging
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse
import io.reactivex.functions.Consumer
import java.util.Locale

// Logs how many campaign messages a service fetch brought.
class ErrorLogConsumer private constructor() : Consumer<Any> {
    override fun accept(response: Any) {
        // The cast throws ClassCastException for any other value, so this consumer belongs only on
        // a stream of FetchEligibleCampaignsResponse.
        Logging.logi(String.format(Locale.US, "Successfully fetched %d messages from backend",
            (response as FetchEligibleCampaignsResponse).messagesList.size))
    }

    companion object {
        @JvmField
        val INSTANCE = ErrorLogConsumer()
    }
}
