/*
 * Holds the settings for a cash notification: a context, a notify flag, a name, and two drawable
 * IDs.
 */
package com.zenrovel.sdk.cashbutton.core.service

import android.content.Context
import androidx.annotation.DrawableRes

data class CashNotifyModel(
    val context: Context,
    val allowNotify: Boolean = false,
    val name: String? = null,
    @DrawableRes val appIconResourceId: Int = 0,
    @DrawableRes val statusIconResourceId: Int = 0
)
