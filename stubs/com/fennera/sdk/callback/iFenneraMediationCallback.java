// Stand-in for the fennera ad SDK (com.fennera, not served by Maven Central; only com/fennera/sdk is partly in the tree):
// the listener type of a mediation network's adapter.
package com.fennera.sdk.callback;

public interface iFenneraMediationCallback {
}
