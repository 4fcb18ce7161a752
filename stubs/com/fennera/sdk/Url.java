// Stand-in for the fennera ad SDK (com.fennera, not served by Maven Central; only com/fennera/sdk is partly in the tree):
// the scheme of the SDK's server addresses.
package com.fennera.sdk;

public final class Url {
    public static final String DOMAIN_PROTOCOL = "https://";

    private Url() {}
}
