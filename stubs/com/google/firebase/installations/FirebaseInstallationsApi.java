// Stand-in for Firebase Installations' FirebaseInstallationsApi (not on Maven Central): only the members called.
package com.google.firebase.installations;

import com.google.android.gms.tasks.Task;

public interface FirebaseInstallationsApi {
    Task<String> getId();

    Task<InstallationTokenResult> getToken(boolean forceRefresh);
}
