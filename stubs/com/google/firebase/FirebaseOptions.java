// Stand-in for Firebase's FirebaseOptions (not on Maven Central): only the members the code calls.
package com.google.firebase;

public final class FirebaseOptions {
    private final String applicationId;
    private final String gcmSenderId;

    public FirebaseOptions(String applicationId, String gcmSenderId) {
        this.applicationId = applicationId;
        this.gcmSenderId = gcmSenderId;
    }

    public String getApplicationId() {
        return applicationId;
    }

    public String getGcmSenderId() {
        return gcmSenderId;
    }
}
