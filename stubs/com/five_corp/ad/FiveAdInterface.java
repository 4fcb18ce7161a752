// Stand-in for the Five ad SDK (not served by Maven Central): what every ad (layout) offers.
package com.five_corp.ad;

public interface FiveAdInterface {
    void setListener(FiveAdListener listener);

    void loadAdAsync();

    FiveAdState getState();

    String getSlotId();
}
