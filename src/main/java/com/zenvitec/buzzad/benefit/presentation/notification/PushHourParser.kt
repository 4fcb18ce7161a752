/*
 * Converts push hours between space-separated text and integer lists, and renders a single hour as
 * a localized AM/PM label through string resources that take the hour as a format argument.
 */
package com.zenvitec.buzzad.benefit.presentation.notification

import android.content.Context
import com.zenvitec.buzzad.benefit.notification.R
import com.zenvitec.lib.BuzzLog
import java.util.StringTokenizer

class PushHourParser(val context: Context) {
    private val logTag: String = "PushHourParser"
    private val amStringResId: Int
    private val pmStringResId: Int

    init {
        amStringResId = R.string.bz_notiplus_settings_am
        pmStringResId = R.string.bz_notiplus_settings_pm
    }

    /**
     * Splits on whitespace and skips any token that does not parse as an integer, logging it. For
     * example, "9 x 21" gives [9, 21], and an empty string gives an empty list.
     */
    fun convertFormattedStringToHours(formatedString: String): List<Int> {
        val tokenizer = StringTokenizer(formatedString)
        val hours: MutableList<Int> = ArrayList()

        while (tokenizer.hasMoreTokens()) {
            try {
                hours.add(tokenizer.nextToken().toInt())
            } catch (e: NumberFormatException) {
                BuzzLog.e(logTag, e)
            }

        }

        return hours
    }

    /**
     * Wraps the hour to 24 hours, picks AM below 12, then maps 0 to 12. For example, 0 gives AM
     * 12, 13 gives PM 1 and 24 gives AM 12.
     */
    fun convertHourToString(hour: Int): String {
        val orderBitmap: Int
        val hourIn12Hour = hour % 24

        orderBitmap = if (hourIn12Hour < 12)
            amStringResId
        else
            pmStringResId

        var hourFormatted = hourIn12Hour % 12

        if (hourFormatted == 0)
            hourFormatted = 12

        return context.getString(orderBitmap, hourFormatted)
    }

    /**
     * Appends each hour with a trailing space, then trims the result. For example, [9, 21] becomes
     * "9 21", which convertFormattedStringToHours parses back.
     */
    fun convertHoursToFormattedString(hours: List<Int>): String {
        var hourString = ""
        for (hour in hours) {
            hourString += "$hour "
        }

        return hourString.trim()
    }
}
