/*
 * Bundles several single-method callback interfaces into one object that holds an owner and one
 * captured value. Each entry point casts both to the types it expects and forwards the call, so a
 * mismatched pair fails with a ClassCastException when that method runs. Only call looks at kind.
 * The other entry points go by which interface the caller invokes: a notification update Single, a
 * landing-page launch, a reward completion, a Sentry transaction clear and a web-page load.
 */
package com.zenvitec.buzzad.benefit.presentation.notification

import android.content.Context
import android.net.Uri

import com.zenvitec.adnadloader.igaworks.TaggedCallback
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.presentation.LaunchInfo
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.benefit.presentation.NativeCampaign
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.notification.domain.NotificationInfo
import com.zenvitec.buzzad.benefit.presentation.video.usecase.LandingBrowserUsecase
import com.zenvitec.buzzad.benefit.presentation.video.usecase.LandingCompletionListener
import com.zenvitec.buzzvideo.middlewares.RewardMiddleware
import com.zenvitec.buzzvideo.redux.CampaignAction
import com.zenvitec.buzzvideo.redux.ErrorEvents
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.lib.BuzzLog
import com.dordavel.channel.plugin.android.activity.chat.binder.ChatHeaderBinder
import com.dordavel.channel.plugin.android.activity.chat.viewholder.UserMessageHolder
import com.dordavel.channel.plugin.android.model.entity.Entity
import com.dordavel.channel.plugin.android.model.rest.Channel
import com.dordavel.channel.plugin.android.model.rest.WebPage
import com.dordavel.channel.plugin.android.store.binder.Binder2
import com.dordavel.channel.plugin.android.store.binder.Binder5
import com.dordavel.channel.plugin.android.store.binder.Binder7
import com.dordavel.channel.plugin.android.store.state.ExpirableEntityMapState
import com.annimon.stream.function.Consumer
import rx.functions.Action1
import rx.functions.Action2
import rx.functions.Action5
import rx.functions.Action7

import io.reactivex.functions.Action
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe
import io.reactivex.Single
import io.sentry.ITransaction
import io.sentry.Scope
import io.sentry.SentryTracer

/**
 * Shared callback holding two captured values; [kind] selects the target used by [call].
 */
class CallbackAdapter(val owner: Any?, val captured: Any?, val kind: Int) :
    Action, CompletableOnSubscribe, Action1<Any?>, Consumer<Any?>, Scope.IWithTransaction {

    /**
     * Logs, then wraps TaggedCallback with the notification info, the worker and 3 in
     * Single.create, so the update runs only when the returned Single is subscribed.
     */
    fun apply(isReady: Boolean): Any {
        val worker = owner as NotificationWorker
        val notificationInfo = captured as NotificationInfo
        BuzzLog.d(worker.logTag, "BuzzAdPush createWork updateNotification")
        return Single.create(TaggedCallback(notificationInfo, worker, 3))
    }

    /**
     * The emitter is handed to LandingCompletionListener, so the Completable finishes when the
     * launcher reports back rather than when this method returns.
     */
    override fun subscribe(emitter: CompletableEmitter) {
        val usecase = owner as LandingBrowserUsecase
        val landingUrl = captured as String
        val launcher: Launcher = BuzzAdBenefitBase.getInstance().launcher
        val context: Context = usecase.context
        val nativeCampaign: NativeCampaign = usecase.nativeCampaignProvider.provideNativeCampaign()
        val builder = LaunchInfo.Builder(Uri.parse(landingUrl)).unitId(nativeCampaign.unitId)
        // An ad campaign attaches its ad and an article campaign attaches its article; any other
        // campaign type launches with only the URL and unit id.
        if (nativeCampaign is NativeAd) {
            builder.ad(nativeCampaign.ad)
        } else if (nativeCampaign is NativeArticle) {
            builder.article(nativeCampaign.article)
        }
        val info: LaunchInfo = builder.build()
        launcher.launch(context, info, LandingCompletionListener(emitter))
    }

    /**
     * Marks the campaign as participated and clears any reward postback error before telling the
     * listener. The requesting flag is reset only after the listener has run.
     */
    override fun run() {
        val store = owner as Store<*>
        val middleware = captured as RewardMiddleware<*>
        store.dispatch(CampaignAction.SetIsParticipated(true))
        store.dispatch(ErrorEvents.ClearRewardPostbackErrorStatus)
        middleware.videoRewardEventListener.onSuccess()
        middleware.isRewardRequesting = false
    }

    override fun accept(transaction: ITransaction?) {
        // Compares by identity, so the scope's transaction is cleared only when it is this exact
        // tracer instance.
        if (transaction === owner as SentryTracer) (captured as Scope).clearTransaction()
    }

    /**
     * Passes the captured string together with the loaded page, or null, to the holder.
     */
    override fun accept(value: Any?) {
        UserMessageHolder.onWebPageLoaded(owner as UserMessageHolder, captured as String?, value as WebPage?)
    }

    override fun call(value: Any?) {
        // For example, kind 3 sends a channel change to the header binder, and 5, 6 and 7 go to
        // the binder with 2, 5 or 7 arguments. Any other value, 4 included, treats value as a Long
        // and reports an expired entity.
        when (kind) {
            3 -> ChatHeaderBinder.onChannelChange(owner as ChatHeaderBinder, captured as Action1<*>?, value as Channel?)
            5 -> Binder2.dispatch(owner as Binder2<*, *>, captured as Action2<*, *>?, value)
            6 -> Binder5.dispatch(owner as Binder5<*, *, *, *, *>, captured as Action5<*, *, *, *, *>?, value)
            7 -> Binder7.dispatch(owner as Binder7<*, *, *, *, *, *, *>, captured as Action7<*, *, *, *, *, *, *>?, value)
            else -> ExpirableEntityMapState.onEntityExpired(owner as ExpirableEntityMapState<*>, captured as Entity?, value as Long?)
        }
    }
}
