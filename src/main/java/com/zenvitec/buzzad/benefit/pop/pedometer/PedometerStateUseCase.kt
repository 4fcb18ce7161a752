/*
 * Stores the day of the week on which a milestone was reached and compares it with today's weekday
 * to decide whether a notification dot shows. A missing key reads as -1, so the dot stays hidden
 * until a day is saved, and clearing removes the key.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer

import com.zenvitec.buzzad.benefit.core.io.DataStore

import java.util.Calendar

class PedometerStateUseCase(val dataStore: DataStore) {
    fun getDayOfWeek(): Int {
        val calendar = Calendar.getInstance()
        return calendar[Calendar.DAY_OF_WEEK]
    }

    val milestoneReachDayOfWeek: Int
        get() {
            val dayOfWeek: Int? = dataStore.get(
                KEY_PEDOMETER_MILESTONE_REACH_DAY_OF_WEEK,
                Int::class.java
            )
            return dayOfWeek ?: -1
        }

    fun shouldShowNotificationDot(): Boolean {
        val savedMilestoneReachDayOfWeek = milestoneReachDayOfWeek
        // Only the weekday is compared, so a day saved on a Monday also matches any later Monday
        // until it is cleared.
        return savedMilestoneReachDayOfWeek != -1 && savedMilestoneReachDayOfWeek == getDayOfWeek()
    }

    fun clearMilestoneReachDayOfWeek() {
        dataStore.remove(KEY_PEDOMETER_MILESTONE_REACH_DAY_OF_WEEK)
    }

    fun saveMilestoneReachDayOfWeek() {
        dataStore.set(KEY_PEDOMETER_MILESTONE_REACH_DAY_OF_WEEK, getDayOfWeek())
    }

    companion object {
        val KEY_PEDOMETER_MILESTONE_REACH_DAY_OF_WEEK: String = "com.zenvitec.buzzad.benefit.pop.pedometer.KEY_PEDOMETER_MILESTONE_REACH_DAY_OF_WEEK"
    }
}
