// Stand-in for the Outbrain SDK (not served by Maven Central): the recommendations a request answered.
package com.outbrain.OBSDK.Entities;

import java.util.ArrayList;
import java.util.List;

public class OBRecommendationsResponse {
    private final List<OBRecommendation> all;

    public OBRecommendationsResponse(List<OBRecommendation> all) {
        this.all = all != null ? all : new ArrayList<OBRecommendation>();
    }

    public List<OBRecommendation> getAll() {
        return all;
    }

    public OBRecommendation get(int index) {
        return all.get(index);
    }
}
