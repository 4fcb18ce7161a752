// Stand-in for Firebase In-App Messaging's InstallationIdResult (not on Maven Central).
package com.google.firebase.inappmessaging.internal;

import com.google.firebase.installations.InstallationTokenResult;

public class InstallationIdResult {
    private final String installationId;
    private final InstallationTokenResult installationTokenResult;

    private InstallationIdResult(String installationId, InstallationTokenResult installationTokenResult) {
        this.installationId = installationId;
        this.installationTokenResult = installationTokenResult;
    }

    public static InstallationIdResult create(String installationId, InstallationTokenResult tokenResult) {
        return new InstallationIdResult(installationId, tokenResult);
    }

    public String installationId() {
        return installationId;
    }

    public InstallationTokenResult installationTokenResult() {
        return installationTokenResult;
    }
}
