// Stand-in for the fennera ad SDK (com.fennera, not served by Maven Central; only com/fennera/sdk is partly in the tree):
// one mediation network's adapter, which loads and shows its ad itself.
package com.fennera.manager;

public abstract class AdapterObject {
    public abstract String getName();

    public abstract boolean isAdLoad();

    public abstract boolean show();
}
