// Stand-in for the Firebase In-App Messaging proto CampaignAnalytics (not on Maven Central): only the members called;
// its bytes are the fields as UTF-8 text.
package com.google.firebase.inappmessaging;

import java.nio.charset.StandardCharsets;

/**
 * Keeps the campaign id, installation id and render error reason from its builder, each null when
 * unset.
 */
public class CampaignAnalytics {
    private final String campaignId;
    private final String installationId;
    private final RenderErrorReason renderErrorReason;

    CampaignAnalytics(Builder builder) {
        campaignId = builder.campaignId;
        installationId = builder.installationId;
        renderErrorReason = builder.renderErrorReason;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * Gives UTF-8 text such as
     * campaign_id=c1&installation_id=i1&render_error_reason=IMAGE_FETCH_ERROR, not proto wire
     * bytes; an unset field prints null.
     */
    public byte[] toByteArray() {
        return ("campaign_id=" + campaignId + "&installation_id=" + installationId
                + "&render_error_reason=" + renderErrorReason).getBytes(StandardCharsets.UTF_8);
    }

    public static class Builder {
        private String campaignId;
        private String installationId;
        private RenderErrorReason renderErrorReason;

        public Builder setCampaignId(String value) {
            campaignId = value;
            return this;
        }

        public Builder setInstallationId(String value) {
            installationId = value;
            return this;
        }

        public Builder setRenderErrorReason(RenderErrorReason value) {
            renderErrorReason = value;
            return this;
        }

        public CampaignAnalytics build() {
            return new CampaignAnalytics(this);
        }
    }
}
