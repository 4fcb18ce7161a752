// Stand-in for the velviria "MAN" ad SDK (com.velviria, not served by Maven Central; only com/velviria/common is in the tree):
// the scheduled-request mode; off unless the SDK's settings turn it on.
package com.velviria.common.api.schedule;

public final class ScheduleSettings {
    public static final ScheduleSettings instance = new ScheduleSettings();

    public boolean isEnable;

    private ScheduleSettings() {}
}
