// Stand-in for the AdPopcorn SSP SDK (com.igaworks.ssp), which no public Maven repository serves.
// It serves no ads: every load answers "no fill" on the main thread.
package com.igaworks.ssp.part.interstitial.listener;

import com.igaworks.ssp.SSPErrorCode;

public interface IInterstitialEventCallbackListener {
    void OnInterstitialLoaded();

    void OnInterstitialReceiveFailed(SSPErrorCode errorCode);

    void OnInterstitialOpened();

    void OnInterstitialOpenFailed(SSPErrorCode errorCode);

    void OnInterstitialClosed(int reason);

    void OnInterstitialClicked();
}
