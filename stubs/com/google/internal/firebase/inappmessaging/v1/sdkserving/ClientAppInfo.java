// Stand-in for the Firebase In-App Messaging proto ClientAppInfo (not on Maven Central): only the members called.
package com.google.internal.firebase.inappmessaging.v1.sdkserving;

public class ClientAppInfo {
    public final String gmpAppId;
    public final String appInstanceId;
    public final String appInstanceIdToken;

    ClientAppInfo(Builder builder) {
        gmpAppId = builder.gmpAppId;
        appInstanceId = builder.appInstanceId;
        appInstanceIdToken = builder.appInstanceIdToken;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private String gmpAppId;
        private String appInstanceId;
        private String appInstanceIdToken;

        /**
         * These setters accept null, and unset fields stay null; protobuf setters throw
         * NullPointerException, and unset strings read as "".
         */
        public Builder setGmpAppId(String value) {
            gmpAppId = value;
            return this;
        }

        public Builder setAppInstanceId(String value) {
            appInstanceId = value;
            return this;
        }

        public Builder setAppInstanceIdToken(String value) {
            appInstanceIdToken = value;
            return this;
        }

        public ClientAppInfo build() {
            return new ClientAppInfo(this);
        }
    }
}
