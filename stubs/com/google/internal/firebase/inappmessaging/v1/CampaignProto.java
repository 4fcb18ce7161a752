// Stand-in for the Firebase In-App Messaging proto CampaignProto (not on Maven Central): only the members called.
package com.google.internal.firebase.inappmessaging.v1;

import com.google.firebase.inappmessaging.CommonTypesProto;
import com.google.firebase.inappmessaging.MessagesProto;
import java.util.List;

public final class CampaignProto {
    public enum PayloadCase { VANILLA_PAYLOAD, EXPERIMENTAL_PAYLOAD, PAYLOAD_NOT_SET }

    public static class Payload {
        private final String campaignId;
        private final long campaignStartTimeMillis;
        private final long campaignEndTimeMillis;

        public Payload(String campaignId, long campaignStartTimeMillis, long campaignEndTimeMillis) {
            this.campaignId = campaignId;
            this.campaignStartTimeMillis = campaignStartTimeMillis;
            this.campaignEndTimeMillis = campaignEndTimeMillis;
        }

        public String getCampaignId() {
            return campaignId;
        }

        public long getCampaignStartTimeMillis() {
            return campaignStartTimeMillis;
        }

        public long getCampaignEndTimeMillis() {
            return campaignEndTimeMillis;
        }
    }

    public static class ThickContent {
        private final Payload payload;
        private final PayloadCase payloadCase;
        private final MessagesProto.Content content;
        private final List<CommonTypesProto.TriggeringCondition> triggeringConditions;
        private final boolean isTestCampaign;

        public ThickContent(Payload payload, PayloadCase payloadCase, MessagesProto.Content content,
                List<CommonTypesProto.TriggeringCondition> triggeringConditions, boolean isTestCampaign) {
            this.payload = payload;
            this.payloadCase = payloadCase;
            this.content = content;
            this.triggeringConditions = triggeringConditions;
            this.isTestCampaign = isTestCampaign;
        }

        public PayloadCase getPayloadCase() {
            return payloadCase;
        }

        public Payload getVanillaPayload() {
            return payloadCase == PayloadCase.VANILLA_PAYLOAD ? payload : new Payload("", 0, 0);
        }

        public Payload getExperimentalPayload() {
            return payloadCase == PayloadCase.EXPERIMENTAL_PAYLOAD ? payload : new Payload("", 0, 0);
        }

        /**
         * This stub gives whatever content was passed, null included; protobuf gives the default
         * instance for an unset message field.
         */
        public MessagesProto.Content getContent() {
            return content;
        }

        /**
         * The list comes back as the constructor got it, so it may be mutable; a protobuf list
         * getter gives an immutable list.
         */
        public List<CommonTypesProto.TriggeringCondition> getTriggeringConditionsList() {
            return triggeringConditions;
        }

        public boolean getIsTestCampaign() {
            return isTestCampaign;
        }
    }
}
