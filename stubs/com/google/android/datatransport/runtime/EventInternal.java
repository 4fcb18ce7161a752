// Stand-in for datatransport's EventInternal (not on Maven Central): only the members the code calls.
package com.google.android.datatransport.runtime;

import java.util.HashMap;
import java.util.Map;

public class EventInternal {
    private final String transportName;
    private final Integer code;
    private final EncodedPayload encodedPayload;
    private final long eventMillis;
    private final long uptimeMillis;
    private final Map<String, String> metadata;

    EventInternal(Builder builder) {
        this.transportName = builder.transportName;
        this.code = builder.code;
        this.encodedPayload = builder.encodedPayload;
        this.eventMillis = builder.eventMillis;
        this.uptimeMillis = builder.uptimeMillis;
        this.metadata = builder.metadata;
    }

    public static Builder builder() {
        return new Builder();
    }

    public String getTransportName() {
        return transportName;
    }

    public EncodedPayload getEncodedPayload() {
        return encodedPayload;
    }

    /**
     * Returns the map itself, open to changes, whereas the library's EventInternal wraps its
     * metadata in an unmodifiable map.
     */
    public Map<String, String> getMetadata() {
        return metadata;
    }

    public Builder toBuilder() {
        Builder builder = new Builder().setTransportName(transportName).setCode(code)
                .setEncodedPayload(encodedPayload).setEventMillis(eventMillis).setUptimeMillis(uptimeMillis);
        builder.metadata.putAll(metadata);
        return builder;
    }

    public static class Builder {
        private String transportName;
        private Integer code;
        private EncodedPayload encodedPayload;
        private long eventMillis;
        private long uptimeMillis;
        private final Map<String, String> metadata = new HashMap<>();

        public Builder setTransportName(String transportName) {
            this.transportName = transportName;
            return this;
        }

        public Builder setCode(Integer code) {
            this.code = code;
            return this;
        }

        public Builder setEncodedPayload(EncodedPayload encodedPayload) {
            this.encodedPayload = encodedPayload;
            return this;
        }

        public Builder setEventMillis(long eventMillis) {
            this.eventMillis = eventMillis;
            return this;
        }

        public Builder setUptimeMillis(long uptimeMillis) {
            this.uptimeMillis = uptimeMillis;
            return this;
        }

        public Builder addMetadata(String key, String value) {
            metadata.put(key, value);
            return this;
        }

        /**
         * Builds whatever was set, with unset fields left null or 0; the library's builder throws
         * IllegalStateException when a required property, such as the transport name or payload,
         * is missing.
         */
        public EventInternal build() {
            return new EventInternal(this);
        }
    }
}
