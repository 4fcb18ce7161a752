/*
 * Mutable holder that bundles a user profile with an optional icon bitmap and an optional push
 * remote config entry, both null by default.
 */
package com.zenvitec.buzzad.benefit.presentation.notification.domain

import android.graphics.Bitmap
import com.zenvitec.buzzad.benefit.core.models.PushRemoteConfigEntry
import com.zenvitec.buzzad.benefit.core.models.UserProfile

data class NotificationInfo(var userProfile: UserProfile,
                            var iconBitmap: Bitmap? = null,
                            var pushRemoteConfigEntry: PushRemoteConfigEntry? = null)
