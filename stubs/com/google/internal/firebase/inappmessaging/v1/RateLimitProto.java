// Stand-in for the Firebase In-App Messaging proto RateLimitProto (not on Maven Central): only the members called.
package com.google.internal.firebase.inappmessaging.v1;

import java.util.HashMap;
import java.util.Map;

public final class RateLimitProto {
    public static class Counter {
        private final long value;
        private final long startTimeEpoch;

        public Counter(long value, long startTimeEpoch) {
            this.value = value;
            this.startTimeEpoch = startTimeEpoch;
        }

        public long getValue() {
            return value;
        }

        public long getStartTimeEpoch() {
            return startTimeEpoch;
        }
    }

    public static class RateLimit {
        private final Map<String, Counter> limits;

        public RateLimit(Map<String, Counter> limits) {
            this.limits = new HashMap<>(limits);
        }

        /**
         * A null key falls back to the default here; protobuf throws NullPointerException.
         */
        public Counter getLimitsOrDefault(String key, Counter defaultValue) {
            Counter counter = limits.get(key);
            return counter != null ? counter : defaultValue;
        }

        /**
         * This stub returns the live HashMap; protobuf returns an unmodifiable map.
         */
        public Map<String, Counter> getLimitsMap() {
            return limits;
        }
    }
}
