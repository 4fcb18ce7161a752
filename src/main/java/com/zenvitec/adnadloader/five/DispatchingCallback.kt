/*
 * Adapts one object to several callback interfaces from RxJava 1 and 2, Firebase data transport
 * and a chat plugin. Each override casts the constructor's target and argument to the types its
 * callback needs, and most then forward them to a static helper or a member. Because target and
 * argument are fixed at construction, an instance serves one callback role. Invoking it through an
 * interface whose casts don't match its fields throws ClassCastException. Only call(o) reads kind.
 */
package com.zenvitec.adnadloader.five

import android.content.Context
import android.view.View
import androidx.work.ListenableWorker
import com.zenvitec.buzzad.benefit.presentation.notification.NotificationWorker
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitor
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.firebase.inappmessaging.internal.ImpressionStorageClient
import com.google.firebase.inappmessaging.internal.Logging
import com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpressionList
import com.dordavel.channel.plugin.android.activity.chat.ChatActivity
import com.dordavel.channel.plugin.android.activity.lounge.LoungePresenter
import com.dordavel.channel.plugin.android.model.rest.Message
import com.dordavel.channel.plugin.android.network.ApiCaller
import com.dordavel.channel.plugin.android.store.binder.Binder3
import com.dordavel.channel.plugin.android.store.binder.Binder6
import com.dordavel.channel.plugin.android.store.binder.Binder8
import com.dordavel.channel.plugin.android.view.dialog.bottom_sheet.listener.OnIconButtonClickListener
import rx.functions.Action1
import rx.functions.Action3
import rx.functions.Action6
import rx.functions.Action8
import io.reactivex.CompletableSource
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * Shared callback object: each callback hands [target] and [argument] to its callee,
 * and [kind] selects the binder used by [call].
 */
class DispatchingCallback(val target: Any?, val argument: Any?, val kind: Int) :
    io.reactivex.functions.Function<Any?, CompletableSource>,
    SingleOnSubscribe<View>,
    io.reactivex.functions.Action,
    ObservableOnSubscribe<Any?>,
    SynchronizationGuard.CriticalSection<Any?>,
    OnIconButtonClickListener,
    ApiCaller.CompleteFunction,
    Action1<Any?> {

    /**
     * Keeps each already-seen impression whose campaignId is not in the argument set, in its
     * original order; for example, ids A, B, C with the cleared set {B} give A, C, and an empty
     * set keeps all of them. The result is the Completable returned by write on target's member,
     * given the filtered list, with a MultiTaskCallback of kind 4 attached to run on completion.
     */
    override fun apply(event: Any): CompletableSource {
        val source = target as ImpressionStorageClient
        val clearedIds: Set<*> = argument as HashSet<*>
        val impressions = event as CampaignImpressionList
        Logging.logd("Existing impressions: " + impressions.toString())

        val builder = CampaignImpressionList.newBuilder()
        for (impression in impressions.alreadySeenCampaignsList) {
            if (!clearedIds.contains(impression.campaignId)) {
                builder.addAlreadySeenCampaigns(impression)
            }
        }

        val cleared = builder.build()
        Logging.logd("New cleared impression list: " + cleared.toString())
        return source.a.write(cleared).doOnComplete(
            com.zenvitec.adnadloader.igaworks.MultiTaskCallback(source, cleared, 4)
        )
    }

    /**
     * Picks the binder by kind: 7 goes to Binder3, 8 to Binder6, and any other value, such as 0 or
     * 9, falls to Binder8. So target and argument must match the binder arity for that kind.
     */
    override fun call(o: Any?) {
        when (kind) {
            7 -> Binder3.dispatch(target as Binder3<*, *, *>, argument as Action3<*, *, *>, o)
            8 -> Binder6.dispatch(target as Binder6<*, *, *, *, *, *>, argument as Action6<*, *, *, *, *, *>, o)
            else -> Binder8.dispatch(target as Binder8<*, *, *, *, *, *, *, *>, argument as Action8<*, *, *, *, *, *, *, *>, o)
        }
    }

    override fun call() {
        LoungePresenter.onChatCreated(target as LoungePresenter, argument as String);
    }

    override fun subscribe(m1: ObservableEmitter<Any?>) {
        SettingsMonitor.checkSettings(target as SettingsMonitor, argument as kotlin.jvm.internal.Ref.BooleanRef, m1);
    }

    /**
     * Returns whatever the call on the scheduler's member yields for this transport context,
     * unchanged, as the critical section's result.
     */
    override fun execute(): Any? {
        val scheduler = target as com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader
        val transportContext = argument as com.google.android.datatransport.runtime.TransportContext
        return scheduler.c.Q(transportContext)
    }

    override fun run() {
        val worker = target as NotificationWorker
        @Suppress("UNCHECKED_CAST")
        val emitter = argument as SingleEmitter<ListenableWorker.Result>
        BuzzLog.d(worker.logTag, "BuzzAdPush createWork onCompleted");
        // Emits only while the subscriber is still attached, so a disposed Single gets no success.
        if (!emitter.isDisposed) {
            emitter.onSuccess(ListenableWorker.Result.success())
        }
    }

    override fun onButtonClick() {
        ChatActivity.handleMessageAction(target as ChatActivity, argument as Message)
    }

    override fun subscribe(q1: SingleEmitter<View>) {
        FiveBannerProvider.loadLayoutAd(target as Context, argument as FiveBannerProvider, q1)
    }
}
