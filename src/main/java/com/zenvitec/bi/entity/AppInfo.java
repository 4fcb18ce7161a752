package com.zenvitec.bi.entity;

/**
 * The app's BI settings: its event guid and the period (seconds) between two event batches.
 */
public class AppInfo {
    private final String appId;
    private final String eventGuid;
    private final long period;
    private final long creationTime;

    public AppInfo(String appId, String eventGuid, long period, long creationTime) {
        this.appId = appId;
        this.eventGuid = eventGuid;
        this.period = period;
        this.creationTime = creationTime;
    }

    public String getAppId() {
        return appId;
    }

    public String getEventGuid() {
        return eventGuid;
    }

    public long getPeriod() {
        return period;
    }

    public long getCreationTime() {
        return creationTime;
    }

    /**
     * Whether the settings are older than their own period (then they are fetched again).
     */
    public boolean isExpired(long now) {
        return now - creationTime > Math.max(period, 0L) * 1000L;
    }
}
