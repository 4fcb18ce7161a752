// Stand-in for the Kakao AdFit SDK (not served by Maven Central): the listener of a banner ad's events.
package com.kakao.adfit.ads;

public interface AdListener {
    void onAdLoaded();

    void onAdFailed(int errorCode);

    void onAdClicked();
}
