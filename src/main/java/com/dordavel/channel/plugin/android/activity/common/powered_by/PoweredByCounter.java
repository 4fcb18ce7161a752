/*
 * Calls its listener when the number of distinct keys passed to next since the last active call
 * equals the goal, ignoring repeated keys. Because reset sets the goal to -1, no key count can
 * match it until active runs again.
 */
package com.dordavel.channel.plugin.android.activity.common.powered_by;

import java.util.HashSet;
import java.util.Set;

public class PoweredByCounter {
    private int goalCount;
    private Set<String> keys = new HashSet<>();
    private OnPoweredByCounterCompleteListener listener;

    public PoweredByCounter(OnPoweredByCounterCompleteListener listener) {
        this.listener = listener;
    }

    public void active(int goal) {
        keys.clear();
        this.goalCount = goal;

        // A goal of 0 completes at once, since the key set was just cleared.
        if(isComplete()) {
            listener.onComplete();
        }
    }

    public void next(String key) {
        if (keys.contains(key)) return;

        keys.add(key);

        if(isComplete()) {
            listener.onComplete();
        }
    }

    public void reset() {
        keys.clear();
        this.goalCount = -1;
    }

    public boolean isComplete() {
        return keys.size() == goalCount;
    }
}
