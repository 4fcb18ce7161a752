// Stand-in for the Firebase In-App Messaging proto CampaignImpressionList (not on Maven Central).
package com.google.internal.firebase.inappmessaging.v1.sdkserving;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CampaignImpressionList {
    private static final CampaignImpressionList DEFAULT = new CampaignImpressionList(Collections.emptyList());
    private final List<CampaignImpression> alreadySeenCampaigns;

    public CampaignImpressionList(List<CampaignImpression> alreadySeenCampaigns) {
        this.alreadySeenCampaigns = alreadySeenCampaigns;
    }

    public static CampaignImpressionList getDefaultInstance() {
        return DEFAULT;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * This stub returns the list as given, possibly mutable; protobuf returns an immutable one.
     */
    public List<CampaignImpression> getAlreadySeenCampaignsList() {
        return alreadySeenCampaigns;
    }

    public static class Builder {
        private final List<CampaignImpression> campaigns = new ArrayList<>();

        /**
         * This stub accepts null, where protobuf throws NullPointerException.
         */
        public Builder addAlreadySeenCampaigns(CampaignImpression impression) {
            campaigns.add(impression);
            return this;
        }

        public CampaignImpressionList build() {
            return new CampaignImpressionList(new ArrayList<>(campaigns));
        }
    }
}
