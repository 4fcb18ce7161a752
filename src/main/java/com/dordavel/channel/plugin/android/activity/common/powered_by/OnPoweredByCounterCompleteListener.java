/*
 * Called once a counter has finished.
 */
package com.dordavel.channel.plugin.android.activity.common.powered_by;

public interface OnPoweredByCounterCompleteListener {
    void onComplete();
}
