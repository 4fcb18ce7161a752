// Stand-in for the Outbrain SDK (not served by Maven Central): registration and recommendation requests. This
// stand-in serves no recommendations: every request fails with "no fill".
package com.outbrain.OBSDK;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.outbrain.OBSDK.Entities.OBRecommendation;

public final class Outbrain {
    private static String partnerKey;

    private Outbrain() {
    }

    public static void register(Context context, String partnerKey) {
        Outbrain.partnerKey = partnerKey;
    }

    public static void fetchRecommendations(FetchRecommendations.OBRequest request, final RecommendationsListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onOutbrainRecommendationsFailure(new IllegalStateException(
                        partnerKey == null ? "Outbrain is not registered" : "No fill"));
            }
        });
    }

    /** The URL a click on the recommendation opens. */
    public static String getUrl(OBRecommendation recommendation) {
        return recommendation.getUrl();
    }
}
