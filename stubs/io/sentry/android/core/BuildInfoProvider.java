// Stand-in for io.sentry.android.core.BuildInfoProvider (sentry-android-core, not served by Maven Central):
// the device's build facts, read from android.os.Build.
package io.sentry.android.core;

import android.os.Build;

public final class BuildInfoProvider {
    public BuildInfoProvider() {
    }

    public int getSdkInfoVersion() {
        return Build.VERSION.SDK_INT;
    }

    public String getBuildTags() {
        return Build.TAGS;
    }
}
