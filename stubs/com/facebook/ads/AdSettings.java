// Stand-in for the Facebook Audience Network SDK (com.facebook.ads), which Maven Central does not serve.
package com.facebook.ads;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Test devices registered by the app; this stand-in keeps the list and serves no ads.
 */
public final class AdSettings {
    private static final Set<String> testDevices = Collections.synchronizedSet(new LinkedHashSet<>());

    private AdSettings() {
    }

    public static void addTestDevice(String deviceIdHash) {
        testDevices.add(deviceIdHash);
    }
}
