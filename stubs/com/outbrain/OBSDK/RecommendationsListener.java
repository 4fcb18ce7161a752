// Stand-in for the Outbrain SDK (not served by Maven Central): told of a recommendations request's result.
package com.outbrain.OBSDK;

import com.outbrain.OBSDK.Entities.OBRecommendationsResponse;

public interface RecommendationsListener {
    void onOutbrainRecommendationsSuccess(OBRecommendationsResponse response);

    void onOutbrainRecommendationsFailure(Exception e);
}
