/*
 * Keeps in a DataStore the week and weekday the potto screen was last opened and the number of
 * draws made. From these values it decides whether a draw is available and whether a notification
 * dot should show. Day values follow Calendar numbering, Sunday 1 to Saturday 7. When the week
 * changes, resetPottoOpenInformationIfNeeded clears the stored day and count.
 */
package com.zenvitec.buzzad.benefit.pop.potto

import com.zenvitec.buzzad.benefit.core.io.DataStore
import java.util.Calendar

class PottoStateUseCase(val dataStore: DataStore) {

    fun resetPottoOpenInformationIfNeeded(weekOfYear: Int) {
        if (isTodayNewWeek(weekOfYear)) {
            dataStore.apply {
                remove(KEY_POTTO_OPEN_DAY)
                remove(KEY_POTTO_DRAW_COUNT)
                set(KEY_POTTO_OPEN_WEEK_OF_YEAR, weekOfYear)
            }
        }
    }

    fun isTodayNewWeek(weekOfYear: Int): Boolean {
        // When no week is stored, the default -1 never matches, so the first call reports a new
        // week.
        return dataStore.get(KEY_POTTO_OPEN_WEEK_OF_YEAR, Int::class.java) ?: -1 != weekOfYear
    }

    fun isTodayPottoDrawable(dayOfWeek: Int): Boolean {
        // The required count grows with the weekday. Wednesday (4) needs at least 1 draw and
        // Saturday (7) needs at least 4. Sunday to Tuesday (1 to 3) give 0 or less, so they pass
        // with no draws.
        return getPottoDrawCount() >= dayOfWeek - 3
    }

    fun savePottoOpen(dayOfWeek: Int, weekOfYear: Int) {
        dataStore.apply {
            set(KEY_POTTO_OPEN_DAY, dayOfWeek)
            set(KEY_POTTO_OPEN_WEEK_OF_YEAR, weekOfYear)
        }
    }

    fun savePottoDrawCount(count: Int) {
        dataStore.set(KEY_POTTO_DRAW_COUNT, count)
    }

    private fun getPottoOpenDay(): Int {
        return dataStore.get(KEY_POTTO_OPEN_DAY, Int::class.java) ?: -1
    }

    fun getPottoDrawCount(): Int {
        return dataStore.get(KEY_POTTO_DRAW_COUNT, Int::class.java) ?: 0
    }

    /**
     * An open day of -1 means none is stored, as after a weekly reset. Otherwise the dot shows
     * only if the last open fell on an earlier weekday, for example an open on Tuesday (3) checked
     * on Thursday (5).
     */
    fun shouldShowNotificationDot(dayOfWeek: Int): Boolean {
        return dayOfWeek != Calendar.SUNDAY
                && isTodayPottoDrawable(dayOfWeek)
                && (getPottoOpenDay() == -1 || getPottoOpenDay() < dayOfWeek)
    }

    companion object {
        val KEY_POTTO_OPEN_DAY = "com.zenvitec.buzzad.benefit.pop.potto.KEY_POTTO_OPEN_DAY"
        val KEY_POTTO_OPEN_WEEK_OF_YEAR = "com.zenvitec.buzzad.benefit.pop.potto.KEY_POTTO_OPEN_WEEK_OF_YEAR"

        val KEY_POTTO_DRAW_COUNT = "com.zenvitec.buzzad.benefit.pop.potto.KEY_POTTO_DRAW_COUNT"
    }
}
