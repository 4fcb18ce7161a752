/*
 * Opens the given settings screens and then starts the monitor's polling, which returns the user
 * to the app once the setting is on.
 */
package com.zenvitec.lib.buzzsettingsmonitor

import android.app.Activity
import android.content.Intent

class SettingsMonitorManager {
    private val TAG = "SettingsMonitorManager"

    fun openSettingsActivity(settingsMonitor: SettingsMonitor, activity: Activity, vararg intents: Intent?) {
        activity.startActivities(intents)

        startSettingMonitor(settingsMonitor)
    }

    private fun startSettingMonitor(monitor: SettingsMonitor) {
        monitor.run()
    }
}
