// Stand-in for the Kakao AdFit SDK (not served by Maven Central): when a native ad's video plays by itself.
package com.kakao.adfit.ads.na;

public enum AdFitVideoAutoPlayPolicy {
    NONE, WIFI_ONLY, ALWAYS
}
