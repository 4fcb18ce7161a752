/*
 * Shows the attendance-box button, draws it as on or off from the attendance box's availability,
 * and decides whether the view is shown at all. The init block runs updateAttendanceBoxAvailable
 * once with its defaults, so a new view already has its drawable, text and visibility set. Callers
 * can run it again later to force the button on, and they get the visibility result through the
 * callback. Clicks are wired separately through action.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.content.Context
import android.util.AttributeSet
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.extension.setOnClickWithDebounce
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseButtonView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentAttendanceBoxButtonBinding

internal class AttendanceBoxButtonView constructor(
    context: Context, attrs: AttributeSet? = null
) : BaseButtonView<AvtcbLyComponentAttendanceBoxButtonBinding>(context, attrs) {

    init {
        updateAttendanceBoxAvailable()
    }

    fun updateAttendanceBoxAvailable(isAvailable: Boolean = false, callback: (Boolean) -> Unit = {}) {

        // Stays false when the attendance-box setting is off, so the view is hidden then even if
        // isAvailable asks to force it on.
        var isShow = false
        if (AppConstants.Setting.AttendanceBox.useAttendanceBox) {
            binding.avtCpCabblAttendanceBoxFrame.setBackgroundResource(
                if (AppDataStore.AttendanceBox.isAvailable()) {
                    R.drawable.avtcb_vd_attendance_box_button
                } else {
                    R.drawable.avtcb_vd_attendance_box_button_off
                }
            )
            binding.avtCpCabblAttendanceBoxQuantity.text = if (AppDataStore.AttendanceBox.isAvailable()) {
                context.getString(R.string.zenrovel_string_box_button_quantity)
            } else {
                context.getString(R.string.zenrovel_string_box_button_quantity_empty)
            }
            // && binds tighter than ||, so the view shows when forced, or when the box is
            // available and the balance is exactly 0. For example, not forced, box available and
            // balance 5 gives hidden, while balance 0 gives shown.
            isShow = isAvailable || AppDataStore.AttendanceBox.isAvailable() && AppDataStore.Coin.balance == 0
        }
        LogTracer.i {
            "AttendanceBoxButtonView -> forceShow : $isAvailable, isShow : $isShow useAttendanceBox -> ${AppConstants.Setting.AttendanceBox.useAttendanceBox} , isAvailable -> ${AppDataStore.AttendanceBox.isAvailable()} AppDataStore.Coin.balance : ${AppDataStore.Coin.balance}"
        }
        toVisible(isShow)
        callback(isShow)
    }

    /**
     * The given callback runs through the debounced click handler rather than on every raw tap.
     */
    fun action(callback: () -> Unit) {
        setOnClickWithDebounce {
            callback()
        }
    }

    companion object {
        internal const val NAME = "AttendanceBoxButtonView"
    }
}
