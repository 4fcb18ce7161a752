package com.zenrovel.sdk.cashbutton.core.extension

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast

// Shows a toast; afterDismiss runs once the toast's display time (2 s short, 3.5 s long) is over.
fun Context.showToast(message: String, duration: Int = Toast.LENGTH_SHORT, afterDismiss: () -> Unit = {}) {
    Toast.makeText(this.applicationContext ?: this, message, duration).show()
    val delay = if (duration == Toast.LENGTH_LONG) 3500L else 2000L
    Handler(Looper.getMainLooper()).postDelayed({ afterDismiss() }, delay)
}

fun Context.showToast(messageID: Int, duration: Int = Toast.LENGTH_SHORT, afterDismiss: () -> Unit = {}) {
    this.showToast(message = this.getString(messageID), duration = duration, afterDismiss = afterDismiss)
}
