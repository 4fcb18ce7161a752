/*
 * Video ad whose fields come from Gson and that can travel in a Parcel. The parcel constructor
 * reads ten values in exactly the order writeToParcel writes them. isValid requires all eight
 * string fields to be present. getPlayTimeParams and getPostbackParams build key-value maps for
 * play-time tracking and for the postback, and toMap exposes all fields under camel-case keys. The
 * minimum watch time is the fixed number in minimumTime, independent of the video's length.
 */
package com.zenvitec.buzzad.benefit.core.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class DirectVideoAd extends VideoAd {

    @SerializedName("postbackUrl")
    private String postbackUrl;
    @SerializedName("rawDataClickId")
    private String clickId;
    @SerializedName("lineitemId")
    private String lineItemId;
    @SerializedName("unitId")
    private String unitId;
    @SerializedName("landingUrl")
    private String landingUrl;
    @SerializedName("playtimeUrl")
    private String playTimeTrackingUrl;

    @SerializedName("videoId")
    private String videoId;

    @SerializedName("sessionId")
    private String sessionId;

    @SerializedName("minimumTime")
    private int minimumTime;

    @SerializedName("visible_final")
    private boolean visibleFinal;

    /**
     * Lets Android rebuild instances from a Parcel and allocate typed arrays.
     */
    public static final Parcelable.Creator<DirectVideoAd> CREATOR = new Parcelable.Creator<DirectVideoAd>() {
        @Override
        public DirectVideoAd createFromParcel(Parcel in) {
            return new DirectVideoAd(in);
        }

        @Override
        public DirectVideoAd[] newArray(int size) {
            return new DirectVideoAd[size];
        }
    };

    public DirectVideoAd(Parcel in) {
        // The read order must match writeToParcel field for field. All but the last two values are
        // strings, so swapping two reads would silently put values into the wrong fields.
        clickId = in.readString();
        lineItemId = in.readString();
        unitId = in.readString();
        playTimeTrackingUrl = in.readString();
        landingUrl = in.readString();
        postbackUrl = in.readString();
        videoId = in.readString();
        sessionId = in.readString();
        minimumTime = in.readInt();
        // The boolean travels as an int: 1 means true and any other value means false.
        visibleFinal = (in.readInt() == 1) ? true : false;
    }

    public Map<String, String> getPlayTimeParams() {
        // Keys are snake case, and a null field is kept as a null value, which HashMap permits.
        Map<String, String> params = new HashMap<String, String>();
        params.put("raw_data_click_id", clickId);
        params.put("lineitem_id", lineItemId);
        params.put("unit_id", unitId);
        return params;
    }

    @Override
    public Map<String, String> getPostbackParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("cpy_video_id", videoId);
        params.put("session_id", sessionId);
        return params;
    }

    @Override
    public boolean isValid() {
        // minimumTime and visibleFinal are primitives and cannot be null, so only the eight
        // strings are checked.
        if (clickId == null || lineItemId == null || unitId == null || playTimeTrackingUrl == null ||
                landingUrl == null || postbackUrl == null || videoId == null || sessionId == null) {
            return false;
        }
        return true;
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("clickId", clickId);
        map.put("lineitemId", lineItemId);
        map.put("unitId", unitId);
        map.put("playTimeTrackingUrl", playTimeTrackingUrl);
        map.put("landingUrl", landingUrl);
        map.put("postbackUrl", postbackUrl);
        map.put("videoId", videoId);
        map.put("sessionId", sessionId);
        map.put("minimumTime", minimumTime);
        // visibleFinal is exposed under the name showLandingPageOnOverlay, matching
        // isShowLandingPageOnOverlay.
        map.put("showLandingPageOnOverlay", visibleFinal);
        return map;
    }

    @Override
    public int getMinimumTimeInSecond(long duration) {
        // The duration is ignored: a minimumTime of 15 yields 15 for any duration, with no capping
        // to the video length.
        return minimumTime;
    }

    @Override
    public  int getMinimumTimeValue() {
        return minimumTime;
    }

    @Override
    public String getMinimumTimeType() {
        // The type is fixed because the stored value is a plain time rather than a percentage or a
        // play event.
        return "time";
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no special content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(clickId);
        dest.writeString(lineItemId);
        dest.writeString(unitId);
        dest.writeString(playTimeTrackingUrl);
        dest.writeString(landingUrl);
        dest.writeString(postbackUrl);
        dest.writeString(videoId);
        dest.writeString(sessionId);
        dest.writeInt(minimumTime);
        dest.writeInt(visibleFinal?1:0);
    }

    public String getLandingUrl() {
        return landingUrl;
    }

    public String getPlayTimeTrackingUrl() {
        return playTimeTrackingUrl;
    }

    @Override
    public String getPostbackUrl() {
        return postbackUrl;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public boolean isShowLandingPageOnOverlay() {
        return visibleFinal;
    }
}
