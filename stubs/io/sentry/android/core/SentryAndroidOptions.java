// Stand-in for io.sentry.android.core.SentryAndroidOptions (sentry-android-core, an AAR Maven Central does not serve):
// the SDK options of the Android integration; here the plain options of io.sentry:sentry.
package io.sentry.android.core;

import io.sentry.SentryOptions;

public final class SentryAndroidOptions extends SentryOptions {
    public SentryAndroidOptions() {
        super();
    }
}
