// Stand-in for the fennera ad SDK (com.fennera, not served by Maven Central; only com/fennera/sdk is partly in the tree):
// the order of mediation networks for a placement, tried one after the other.
package com.fennera.manager;

import java.util.ArrayList;
import java.util.List;

public class MediationManager {
    private final List<String> names = new ArrayList<>();
    private int current;

    public MediationManager(List<String> names) {
        this.names.addAll(names);
    }

    public boolean next() {
        if (current + 1 >= names.size()) {
            return false;
        }
        current++;
        return true;
    }

    public String getCurMediationName() {
        return current < names.size() ? names.get(current) : "";
    }
}
