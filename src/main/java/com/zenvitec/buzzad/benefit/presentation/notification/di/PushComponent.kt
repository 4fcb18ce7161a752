package com.zenvitec.buzzad.benefit.presentation.notification.di

import android.content.Context
import com.zenvitec.buzzad.benefit.presentation.notification.BuzzAdPush
import com.zenvitec.buzzad.benefit.presentation.notification.PushNotificationReceiver

/**
 * What the push feature gets injected from: BuzzAdPush and the push receiver, plus the
 * application context.
 */
interface PushComponent {
    fun context(): Context

    fun inject(buzzAdPush: BuzzAdPush)

    fun inject(pushNotificationReceiver: PushNotificationReceiver)
}
