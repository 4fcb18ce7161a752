// Stand-in for the fennera ad SDK (com.fennera, not served by Maven Central; only com/fennera/sdk is partly in the tree):
// the SDK's popup types and the click codes its callbacks report.
package com.fennera.sdk;

public final class Key {
    private Key() {}

    public enum ENDING_TYPE { FULL, SHORTCUT }

    public enum INTERSTITIAL_TYPE { FULL, SMALL, SHORTCUT }

    public enum ENDING_KEYCODE { ADCLICK, CLOSE, CANCEL }

    public enum INTERSTITIAL_KEYCODE { ADCLICK, CLOSE }
}
