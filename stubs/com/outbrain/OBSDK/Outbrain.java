// Stand-in for the Outbrain SDK (not served by Maven Central): registration and recommendation requests. This
// stand-in answers a registered app's request with one placeholder recommendation of the widget (its thumbnail a
// plain picture at the stand-in server); an unregistered app's request fails.
package com.outbrain.OBSDK;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.outbrain.OBSDK.Entities.OBRecommendation;
import com.outbrain.OBSDK.Entities.OBRecommendationsResponse;

import java.util.Collections;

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
                if (partnerKey == null) {
                    listener.onOutbrainRecommendationsFailure(new IllegalStateException("Outbrain is not registered"));
                    return;
                }
                String page = "https://adhost.example/outbrain/" + request.getWidgetId();
                listener.onOutbrainRecommendationsSuccess(new OBRecommendationsResponse(Collections.singletonList(new OBRecommendation(
                        "Ad: recommended by Outbrain", "Outbrain", page + ".png", page, page + "/what-is", true))));
            }
        });
    }

    /** The URL a click on the recommendation opens. */
    public static String getUrl(OBRecommendation recommendation) {
        return recommendation.getUrl();
    }
}
