// Stand-in for the Kakao AdFit SDK (not served by Maven Central): where the ad-info icon sits on a native ad.
package com.kakao.adfit.ads.na;

public enum AdFitAdInfoIconPosition {
    LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM
}
