// Stand-in for the Firebase In-App Messaging proto FetchEligibleCampaignsRequest (not on Maven Central).
package com.google.internal.firebase.inappmessaging.v1.sdkserving;

import com.google.developers.mobile.targeting.proto.ClientSignals;
import java.util.ArrayList;
import java.util.List;

public class FetchEligibleCampaignsRequest {
    public final String projectNumber;
    public final List<CampaignImpression> alreadySeenCampaigns;
    public final ClientSignals clientSignals;
    public final ClientAppInfo requestingClientApp;

    FetchEligibleCampaignsRequest(Builder builder) {
        projectNumber = builder.projectNumber;
        alreadySeenCampaigns = builder.alreadySeenCampaigns;
        clientSignals = builder.clientSignals;
        requestingClientApp = builder.requestingClientApp;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String projectNumber;
        private final List<CampaignImpression> alreadySeenCampaigns = new ArrayList<>();
        private ClientSignals clientSignals;
        private ClientAppInfo requestingClientApp;

        public Builder setProjectNumber(String value) {
            projectNumber = value;
            return this;
        }

        /**
         * Null elements are added here; protobuf throws NullPointerException.
         */
        public Builder addAllAlreadySeenCampaigns(Iterable<CampaignImpression> values) {
            for (CampaignImpression value : values) {
                alreadySeenCampaigns.add(value);
            }
            return this;
        }

        public Builder setClientSignals(ClientSignals value) {
            clientSignals = value;
            return this;
        }

        public Builder setRequestingClientApp(ClientAppInfo value) {
            requestingClientApp = value;
            return this;
        }

        /**
         * Every request built shares the builder's list, so later adds change it; a protobuf
         * message is immutable once built.
         */
        public FetchEligibleCampaignsRequest build() {
            return new FetchEligibleCampaignsRequest(this);
        }
    }
}
