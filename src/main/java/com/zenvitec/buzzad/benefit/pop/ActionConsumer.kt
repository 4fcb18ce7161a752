/*
 * A single Rx Consumer that chooses its behaviour from kind and casts target, argument and the
 * emitted value to the types that case expects. A wrong pairing fails with ClassCastException only
 * when accept runs. The constructor does no checking; instances are valid only with the target and
 * argument types their kind assumes.
 */
package com.zenvitec.buzzad.benefit.pop

import android.app.Activity
import android.content.Intent
import com.zenvitec.buzzad.benefit.pop.eventbus.PopControlServiceOnStartCommandEvent
import com.zenvitec.buzzad.benefit.presentation.notification.PushNotificationReceiver
import com.zenvitec.buzzvideo.model.VideoItem
import com.zenvitec.buzzvideo.redux.CampaignAction
import com.zenvitec.buzzvideo.redux.PlayerEvents
import com.zenvitec.buzzvideo.redux.Store
import io.reactivex.functions.Consumer

// kind 0: pop service start result, 1: push notification launch, other: loaded video item
class ActionConsumer public constructor(
    val target: @kotlin.jvm.JvmSuppressWildcards Any?,
    val argument: @kotlin.jvm.JvmSuppressWildcards Any?,
    val kind: @kotlin.jvm.JvmSuppressWildcards Int) : Consumer<Any> {
    @Throws(Exception::class)
    override fun accept(value: Any?) {
        when(kind) {
            0 -> {
                val event = value as PopControlServiceOnStartCommandEvent
                (this.target as BuzzAdPop).disposables.clear()
                // The disposables are cleared on either outcome. On failure the pop is disabled
                // and tracked before the listener receives the error.
                if (event.isStarted) {
                    (this.argument as BuzzAdPop.PopActivateListener).onActivated()
                } else {
                    (this.target as BuzzAdPop).disableAndTrack()
                    (this.argument as BuzzAdPop.PopActivateListener).onActivationFailed(Throwable("Pop service cannot start"))
                }
            }
            1 -> {
                (target as PushNotificationReceiver).startFeedActivity(
                    value as Activity, argument as Intent)
            }
            else -> {
                val store = this.target as Store<*>
                // This is an unchecked cast because the generic type is erased, so a callback of
                // the wrong type fails only when it is invoked.
                val onSuccess = this.argument as Function1<VideoItem, Unit>
                val videoItem = value as VideoItem

                // Loading is switched off and the item is stored before onSuccess runs, so the
                // callback sees the updated store.
                store.dispatch(PlayerEvents.Loading(false))
                store.dispatch(CampaignAction.UpdateVideoItem(videoItem))

                onSuccess(videoItem)
            }
        }
    }
}
