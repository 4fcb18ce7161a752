// Stand-in for the Five ad SDK (not served by Maven Central): the ad formats an app enables.
package com.five_corp.ad;

public enum FiveAdFormat {
    IMAGE, MOVIE_FOR_320_180, W320_H180, W320_H100, VIDEO_REWARD, CUSTOM_LAYOUT
}
