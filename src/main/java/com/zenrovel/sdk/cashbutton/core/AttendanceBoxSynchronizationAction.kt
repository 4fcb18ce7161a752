package com.zenrovel.sdk.cashbutton.core

// Does nothing once the attendance box is synchronized.
val AttendanceBoxSynchronizationAction = {
}
