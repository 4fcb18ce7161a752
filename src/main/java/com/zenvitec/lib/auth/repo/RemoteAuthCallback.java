package com.zenvitec.lib.auth.repo;

import com.zenvitec.auth.model.V1Identifier;
import com.google.firebase.inappmessaging.CampaignAnalytics;
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplayCallbacks;
import com.google.firebase.inappmessaging.RenderErrorReason;
import com.google.firebase.inappmessaging.internal.MetricsLoggerClient;
import com.google.firebase.inappmessaging.model.InAppMessage;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

/**
 * Shared holder for three captured values, used both as an Rx subscribe
 * callback and as a task success listener; the meaning of each value
 * depends on which of the two callbacks is invoked.
 */
public final class RemoteAuthCallback implements SingleOnSubscribe, com.google.android.gms.tasks.OnSuccessListener {
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * Used as the task success listener. Here first, second and third must be the metrics logger,
     * the message and the error reason and o must be a String, or the casts throw ClassCastException.
     */
    @Override
    public final void onSuccess(Object o) {
        MetricsLoggerClient source = (MetricsLoggerClient) this.first;
        InAppMessage message = (InAppMessage) second;
        FirebaseInAppMessagingDisplayCallbacks.InAppMessagingErrorReason key =
                (FirebaseInAppMessagingDisplayCallbacks.InAppMessagingErrorReason) this.third;
        String value = (String) o;
        MetricsLoggerClient.EngagementMetricsLoggerInterface target = source.a_4;
        // A key with no entry in MetricsLoggerClient.h gives null here.
        RenderErrorReason mapped = MetricsLoggerClient.h.get(key);
        // build the message, attach the mapped value and hand the serialized bytes on
        CampaignAnalytics.Builder builder = source.a(message, value);
        builder.setRenderErrorReason(mapped);
        byte[] bytes = builder.build().toByteArray();
        target.logEvent(bytes);
    }

    public RemoteAuthCallback(Object first, Object second, Object third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Used as the Rx subscribe callback. Here the same fields must hold the request, the data
     * source and the identifier instead.
     */
    @Override
    public final void subscribe(SingleEmitter emitter) {
        AuthRemoteDataSource.authenticate((AuthRemoteDataSource.Request) first, (AuthRemoteDataSource) second,
                (V1Identifier) third, emitter);
    }
}
