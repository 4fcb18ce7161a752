/*
 * Video ad in the VAST form: Gson fills a minimum-time rule, a final landing beacon, a postback
 * URL, a session id and an overlay flag. The object is written to and rebuilt from a Parcel in the
 * same field order. MinimumTime.makeMinimumTimeInSecond computes the minimum watch time from the
 * rule and the video's duration. The accessors return fixed fallbacks when the rule is absent.
 */
package com.zenvitec.buzzad.benefit.core.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class VastVideoAd extends VideoAd {

    @SerializedName("minimum_time")
    private MinimumTime minimumTime;

    @SerializedName("final_landing_beacon")
    private String finalLandingBeacon;

    @SerializedName("postback_url")
    private String postbackUrl;

    @SerializedName("session_id")
    private String sessionId;

    @SerializedName("visible_final")
    private boolean showLandingPageOnOverlay;

    public static final Parcelable.Creator<VastVideoAd> CREATOR = new Parcelable.Creator<VastVideoAd>() {
        @Override
        public VastVideoAd createFromParcel(Parcel in) {
            return new VastVideoAd(in);
        }

        @Override
        public VastVideoAd[] newArray(int size) {
            return new VastVideoAd[size];
        }
    };

    public VastVideoAd(Parcel in) {
        // MinimumTime is Serializable, so it travels as one serialized object and must be cast
        // back. The read order mirrors writeToParcel.
        minimumTime = (MinimumTime) in.readSerializable();
        finalLandingBeacon = in.readString();
        postbackUrl = in.readString();
        sessionId = in.readString();
        showLandingPageOnOverlay = (in.readInt() == 1) ? true : false;
    }

    @Override
    public boolean isValid() {
        // All four reference fields must be present; showLandingPageOnOverlay is primitive.
        if (minimumTime == null || finalLandingBeacon == null || postbackUrl == null || sessionId == null) {
            return false;
        }
        return true;
    }

    @Override
    public int getMinimumTimeInSecond(long duration) {
        // Without a rule, the minimum falls back to one.
        if (minimumTime == null) {
            return 1;
        }
        return minimumTime.makeMinimumTimeInSecond(duration);
    }

    @Override
    public int getMinimumTimeValue() {
        // A value of -1, like the empty type below, signals that no rule was parsed.
        if (minimumTime == null) {
            return -1;
        }
        return minimumTime.value;
    }

    @Override
    public String getMinimumTimeType() {
        if (minimumTime == null) {
            return "";
        }
        return minimumTime.type;
    }

    @Override
    public Map<String, String> getPostbackParams() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("session_id", sessionId);
        return params;
    }

    @Override
    public Map<String, Object> toMap() {
        Map<String, Object> map = new HashMap<String, Object>();
        // The MinimumTime object itself is stored, not its type or value.
        map.put("minimumTime", minimumTime);
        map.put("finalLandingBeacon", finalLandingBeacon);
        map.put("sessionId", sessionId);
        map.put("showLandingPageOnOverlay", showLandingPageOnOverlay);
        return map;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(minimumTime);
        dest.writeString(finalLandingBeacon);
        dest.writeString(postbackUrl);
        dest.writeString(sessionId);
        dest.writeInt(showLandingPageOnOverlay ? 1 : 0);
    }

    public String getFinalLandingBeacon() {
        return finalLandingBeacon;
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
        return showLandingPageOnOverlay;
    }

    public static class MinimumTime implements Serializable {
        private static final long serialVersionUID = 3567879956093139766L;
        @SerializedName("type")
        public String type;        // play_start, play_end, percentage, time
        @SerializedName("value")
        public int value;
        private MinimumTime(String type, int value) {
            this.type = type;
            this.value = value;
        }

        /**
         * Converts the rule into whole seconds for a duration given in milliseconds. The result is
         * capped at the video length and raised to at least one. Example with 30500 ms, which is
         * 30 s: percentage 50 gives 15; time 45 exceeds 30, so 30 is kept; play_start gives 1;
         * play_end or any unknown type gives 30.
         */
        public int makeMinimumTimeInSecond(long duration) {
            // Integer division drops the fraction, so 30999 ms counts as 30 s.
            int videoDuration = (int)(adjustDuration(duration) / 1000);
            int time = videoDuration;
            int minimumTime = 1;
            switch (type) {
                case "play_start":
                    minimumTime  = 1;
                    break;
                case "percentage":
                    minimumTime = (value * videoDuration) / 100;
                    break;
                case "play_end":
                // default shares the play_end branch, so an unknown type waits for the full video.
                default:
                    minimumTime = videoDuration;
                    break;
                case "time":
                    minimumTime = this.value;
                    break;
            }

            // time starts as videoDuration and is replaced only by a smaller or equal minimum,
            // which caps the result at the video length.
            if (minimumTime <= videoDuration) {
                time = minimumTime;
            }
            // A zero or negative result, such as a percentage of 0 or a video shorter than one
            // second, is raised to 1.
            if (time <= 0) {
                time = 1;
            }
            return time;
        }

        private long adjustDuration(long duration) {
            // A negative duration is treated as zero, which then yields a result of 1.
            if (duration < 0) {
                return 0;
            } else {
                return duration;
            }
        }
    }

}
