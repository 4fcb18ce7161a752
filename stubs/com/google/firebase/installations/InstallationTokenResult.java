// Stand-in for Firebase Installations' InstallationTokenResult (not on Maven Central): only the members called.
package com.google.firebase.installations;

public abstract class InstallationTokenResult {
    public abstract String getToken();
}
