// Stand-in for the AdPopcorn SSP SDK (com.igaworks.ssp), which no public Maven repository serves.
package com.igaworks.ssp;

public interface SdkInitListener {
    void onInitializationFinished();
}
