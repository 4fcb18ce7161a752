package com.zenvitec.buzzad.benefit.core.models;

import android.os.Parcelable;

import java.util.Map;

/**
 * A video ad as the video server returns it: what to post back once the minimum watch time is
 * reached, and where.
 */
public abstract class VideoAd implements Parcelable {

    public abstract Map<String, String> getPostbackParams();

    public abstract boolean isValid();

    public abstract Map<String, Object> toMap();

    public abstract int getMinimumTimeInSecond(long duration);

    public abstract int getMinimumTimeValue();

    public abstract String getMinimumTimeType();

    public abstract String getPostbackUrl();

    public abstract String getSessionId();

    public abstract boolean isShowLandingPageOnOverlay();
}
