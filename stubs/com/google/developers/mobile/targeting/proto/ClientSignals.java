// Stand-in for the Firebase targeting proto ClientSignals (not on Maven Central): only the members called.
package com.google.developers.mobile.targeting.proto;

/**
 * A plain holder, unlike the generated proto: its fields are public, and its setters store null
 * where the proto's throw NullPointerException.
 */
public class ClientSignals {
    public final String platformVersion;
    public final String languageCode;
    public final String timeZone;
    public final String appVersion;

    ClientSignals(Builder builder) {
        platformVersion = builder.platformVersion;
        languageCode = builder.languageCode;
        timeZone = builder.timeZone;
        appVersion = builder.appVersion;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String platformVersion;
        private String languageCode;
        private String timeZone;
        private String appVersion;

        public Builder setPlatformVersion(String value) {
            platformVersion = value;
            return this;
        }

        public Builder setLanguageCode(String value) {
            languageCode = value;
            return this;
        }

        public Builder setTimeZone(String value) {
            timeZone = value;
            return this;
        }

        public Builder setAppVersion(String value) {
            appVersion = value;
            return this;
        }

        public ClientSignals build() {
            return new ClientSignals(this);
        }
    }
}
