// Stand-in for Firebase In-App Messaging's TestDeviceHelper (not on Maven Central); its private state keeps the
// short names the merged callback uses: a preferences, b test device, c fresh install, d fetch count.
package com.google.firebase.inappmessaging.internal;

public class TestDeviceHelper {
    public final SharedPreferencesUtils a;
    public boolean b;
    public boolean c;
    public int d;

    public TestDeviceHelper(SharedPreferencesUtils preferences) {
        this.a = preferences;
        this.b = preferences.getBooleanPreference("test_device", false);
        this.c = preferences.getBooleanPreference("fresh_install", true);
    }
}
