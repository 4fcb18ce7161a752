// Stand-in for Firebase In-App Messaging's DataCollectionHelper (not on Maven Central): only the members called.
package com.google.firebase.inappmessaging.internal;

public class DataCollectionHelper {
    private final boolean automaticDataCollectionEnabled;

    public DataCollectionHelper(boolean automaticDataCollectionEnabled) {
        this.automaticDataCollectionEnabled = automaticDataCollectionEnabled;
    }

    public boolean isAutomaticDataCollectionEnabled() {
        return automaticDataCollectionEnabled;
    }
}
