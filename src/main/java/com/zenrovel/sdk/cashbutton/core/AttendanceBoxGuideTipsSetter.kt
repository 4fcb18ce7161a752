/*
 * Copies the attendance box's current availability into the stored preference that decides whether
 * its daily guide tip is shown.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

internal object AttendanceBoxGuideTipsSetter : Function0<Unit> {
    override fun invoke() {
        PrefRepository.Tips.showAttendanceBoxDailyGuideTips = AppDataStore.AttendanceBox.isAvailable
    }
}
