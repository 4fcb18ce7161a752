package com.zenvitec.bi.data.model;

import com.google.gson.annotations.SerializedName;

/**
 * The app settings the init_sdk request answers (as JSON) and that are kept in the preferences.
 */
public class AppData {
    @SerializedName("app_id")
    private String appId;

    @SerializedName("event_guid")
    private String eventGuid;

    /** Seconds between two event batches. */
    @SerializedName("period")
    private long period;

    @SerializedName("creation_time")
    private long creationTime;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getEventGuid() {
        return eventGuid;
    }

    public void setEventGuid(String eventGuid) {
        this.eventGuid = eventGuid;
    }

    public long getPeriod() {
        return period;
    }

    public void setPeriod(long period) {
        this.period = period;
    }

    public long getCreationTime() {
        return creationTime;
    }

    public void setCreationTime(long creationTime) {
        this.creationTime = creationTime;
    }
}
