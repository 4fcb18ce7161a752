/*
 * Displays one day's entry as a date label plus a PottoBallView. setDailyStatus maps each daily
 * status onto a ball status: Drawn becomes Active, Disabled stays Disabled, and Drawable becomes
 * Pending. setEnabled recolors only the date text, so callers set date, status and enabled state
 * independently.
 */
package com.zenvitec.buzzad.benefit.pop.potto

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.zenvitec.buzzad.benefit.pop.R

class PottoDailyStatusItemView(context: Context) : FrameLayout(context) {
    sealed class PottoDailyStatus {
        data class Drawn(val title: String) : PottoDailyStatus()
        object Drawable : PottoDailyStatus()
        data class Disabled(val title: String) : PottoDailyStatus()
    }

    /**
     * Inflating with this as the root attaches the layout and returns this view, so the lookups
     * below search the inflated children.
     */
    private val rootView: View = inflate(context, R.layout.benefit_pop_view_potto_daily_status_item, this)
    private val dateView: TextView = rootView.findViewById(R.id.todayDate)
    private val ballView: PottoBallView = rootView.findViewById(R.id.pottoBall)

    fun setDailyStatus(dailyStatus: PottoDailyStatus) {
        when (dailyStatus) {
            is PottoDailyStatus.Drawn -> {
                ballView.setStatus(PottoBallView.PottoBallStatus.Active(dailyStatus.title))
            }
            is PottoDailyStatus.Disabled -> {
                ballView.setStatus(PottoBallView.PottoBallStatus.Disabled(dailyStatus.title))
            }
            is PottoDailyStatus.Drawable -> {
                ballView.setStatus(PottoBallView.PottoBallStatus.Pending)
            }
        }
    }

    /**
     * Enabled state affects only the date color here; the ball's look comes solely from
     * setDailyStatus.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)

        if (enabled) {
            dateView.setTextColor(resources.getColor(R.color.bzv_black_087))
        } else {
            dateView.setTextColor(resources.getColor(R.color.bzv_gray_dark))
        }
    }

    fun setDate(date: String) {
        dateView.text = date
    }

}
