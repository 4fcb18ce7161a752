package com.zenvitec.adnadloader.outbrain

import android.view.View

import androidx.core.widget.NestedScrollView

import com.android.billingclient.api.Purchase
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.zenvitec.bi.data.repository.event.EventsDataRepository
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.core.models.PushRemoteConfig
import com.zenvitec.buzzad.benefit.core.models.PushRemoteConfigEntry
import com.zenvitec.buzzad.benefit.core.models.VideoAd
import com.zenvitec.buzzad.benefit.core.usercontext.data.database.ActionDispatcher
import com.zenvitec.buzzad.benefit.core.usercontext.data.database.DatabaseNotFoundError
import com.zenvitec.buzzad.benefit.core.usercontext.data.database.UserContextSharedPreferenceDatabase
import com.zenvitec.buzzad.benefit.core.usercontext.data.model.UserContext
import com.zenvitec.buzzad.benefit.pop.pedometer.ActionConsumer
import com.zenvitec.buzzad.benefit.pop.potto.PottoViewModel
import com.zenvitec.buzzad.benefit.presentation.common.CampaignInteractor
import com.zenvitec.buzzad.benefit.presentation.common.ImpressionTracker
import com.zenvitec.buzzad.benefit.presentation.feed.FeedRemoteConfigService
import com.zenvitec.buzzad.benefit.presentation.feed.interstitial.FeedInterstitialPresenter
import com.zenvitec.buzzad.benefit.presentation.notification.NotificationWorker
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.auth.repo.AdIdDataSourceImpl
import com.zenvitec.lottery.LotteryTicket
import com.solnerix.crispylib.MainActivity2
import com.google.android.datatransport.runtime.l
import com.google.android.datatransport.runtime.m
import com.google.android.datatransport.runtime.q
import com.google.android.datatransport.runtime.t
import com.google.firebase.inappmessaging.internal.y
import com.dordavel.channel.plugin.android.activity.chat.ChatPresenter
import com.dordavel.channel.plugin.android.activity.chat.view.chat.ChatInteractionView
import com.dordavel.channel.plugin.android.activity.chats.ChatsPresenter
import com.dordavel.channel.plugin.android.activity.language.LanguageSettingsPresenter
import com.dordavel.channel.plugin.android.activity.lounge.LoungePresenter
import com.dordavel.channel.plugin.android.activity.lounge.enumerate.PreviewState
import com.dordavel.channel.plugin.android.activity.lounge.view.FollowingManagersView
import com.dordavel.channel.plugin.android.enumerate.ChatInteractionState
import com.dordavel.channel.plugin.android.global.LifecycleController
import com.dordavel.channel.plugin.android.model.rest.Message
import com.dordavel.channel.plugin.android.network.ApiCaller
import com.dordavel.channel.plugin.android.open.option.Language
import com.dordavel.channel.plugin.android.selector.GlobalSelector
import com.dordavel.channel.plugin.android.util.TimeUtils
import com.dordavel.channel.plugin.android.view.coordinator.GradientHeaderCoordinatorLayout
import com.dordavel.channel.plugin.android.view.layout.WatchedEditText
import rx.functions.Action1
import rx.functions.Action2

import io.mattcarroll.hover.c0
import io.reactivex.d
import io.reactivex.internal.observers.f
import io.reactivex.internal.operators.completable.h
import io.reactivex.j
import io.reactivex.o
import io.sentry.Hub
import io.sentry.ITransaction
import io.sentry.Scope
import io.sentry.ScopeCallback

import java.util.Calendar
import java.util.Objects

import retrofit2.b0

/**
 * Shared callback implementation; [kind] selects which callback body runs for [target].
 */
class CallbackDispatcher(val target: Any?, val kind: Int) :
    j<Any?>,
    io.reactivex.functions.a<Any?, Any?>,
    c0,
    d,
    ImpressionTracker.OnImpressListener,
    PurchasesUpdatedListener,
    io.reactivex.functions.b<Any?>,
    com.google.firebase.inappmessaging.internal.c0.b, Action1<Any?>, ApiCaller.CompleteFunction, Action2<Any?, Any?>, NestedScrollView.b, ScopeCallback {

    /**
     * Kind 1 ignores value and returns the local events query. Every other kind treats target as
     * PottoViewModel and value as LotteryTicket, so a mismatched pairing fails with
     * ClassCastException.
     */
    override fun apply(value: Any?): Any? {
        when (kind) {
            1 -> {
                val repository = target as EventsDataRepository
                return repository.localDataSource.getEvents().e()
            }

            else -> {
                val viewModel = target as PottoViewModel
                val ticket = value as LotteryTicket
                return viewModel.ticketMapper.transform(ticket)
            }
        }
    }

    /**
     * Wraps the remote config update so that its completion and failure are both forwarded to the
     * caller's emitter.
     */
    override fun b(emitter: io.reactivex.c) {
        val service = target as FeedRemoteConfigService
        val update: io.reactivex.b = service.remoteConfig.update()
        val scheduler: o = io.reactivex.android.schedulers.a.a()
        val completable: io.reactivex.b = h(update, scheduler).n(io.reactivex.schedulers.a.c)
        // Completion goes through ActionDispatcher kind 1 with the service and emitter. Failures
        // go through ActionConsumer kind 3, which is passed to the observer first.
        val onComplete = ActionDispatcher(service, emitter, 1)
        val onError = ActionConsumer(emitter, 3)
        completable.b(f(onError, onComplete))
    }

    /**
     * Each transport field is checked before anything is built, so a missing one fails here with a
     * named NullPointerException.
     */
    override fun c(bytes: ByteArray) {
        val transport = target as com.google.android.datatransport.runtime.s
        val priority = com.google.android.datatransport.b.DEFAULT
        Objects.requireNonNull(priority, "Null priority")
        val runtime = transport.e
        val transportContext: q = transport.a
        Objects.requireNonNull(transportContext, "Null transportContext")
        val transportName = transport.b_3
        Objects.requireNonNull(transportName, "Null transportName")
        val transformer = transport.d
        Objects.requireNonNull(transformer, "Null transformer")
        val encoding = transport.c
        Objects.requireNonNull(encoding, "Null encoding")
        val transportRuntime = runtime as t
        val scheduler = transportRuntime.c
        val contextBuilder = q.a()
        contextBuilder.a(transportContext.b())
        val autoContextBuilder = contextBuilder as com.google.android.datatransport.runtime.i.a
        // The event context copies the transport context but always carries DEFAULT priority.
        autoContextBuilder.c = priority
        autoContextBuilder.b = transportContext.c()
        val eventContext: q = autoContextBuilder.b()
        val eventBuilder = m.a()
        eventBuilder.e(transportRuntime.a.a())
        eventBuilder.g(transportRuntime.b.a())
        val autoEventBuilder = eventBuilder as com.google.android.datatransport.runtime.h.b
        autoEventBuilder.a = transportName
        // Payload is encoded by the transport's transformer before scheduling
        autoEventBuilder.c = l(encoding, transformer.apply(bytes) as ByteArray)
        autoEventBuilder.b = null
        scheduler.a(eventContext, autoEventBuilder.c())
    }

    /**
     * A billing code of 0 is the Play Billing OK response; any other code leaves both purchase
     * flags untouched.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        val activity = target as MainActivity2
        if (billingResult.responseCode == 0) {
            // The flag is reset before the loop so that only purchases in this response can set it
            // again. If none does, noPurchase is raised. A null purchase list counts as empty.
            MainActivity2.purchased = false
            if (purchases != null) {
                for (purchase in purchases) {
                    activity.handlePurchase(purchase)
                }
            }
            if (!MainActivity2.purchased) {
                activity.noPurchase = true
            }
        }
    }

    /**
     * The impression is dropped only when there is no interactor. A missing ad or missing URL list
     * still reports an impression, with an empty list.
     */
    override fun onImpress(view: View) {
        val presenter = target as FeedInterstitialPresenter
        val campaignInteractor: CampaignInteractor? = presenter.campaignInteractor
        if (campaignInteractor != null) {
            val ad: Ad? = presenter.ad
            val impressionUrls: Collection<String>? = ad?.impressionUrls
            campaignInteractor.impress(impressionUrls ?: emptyList())
        }
    }

    /**
     * Kind 0 loads Outbrain ads, and kinds 2, 3 and 8 are handled inline. Any other kind falls
     * through to the ad-id source, so target must match the kind.
     */
    override fun r8(emitter: io.reactivex.q<Any?>) {
        when (kind) {
            0 -> OutbrainAdLoader.subscribeLoad(target as OutbrainAdLoader, emitter)

            2 -> {
                val database = target as UserContextSharedPreferenceDatabase
                // The stored "user_context" entry may be absent or fail to transform. Either case
                // becomes DatabaseNotFoundError, because a null is never emitted.
                val userContext: UserContext? = database.transform(database.preferences.getString("user_context", null))
                if (userContext == null) {
                    val exception = DatabaseNotFoundError()
                    emitter.a(exception)
                } else {
                    emitter.b(userContext)
                }
            }

            3 -> {
                val response = target as b0<VideoAd>
                val videoAd: VideoAd? = response.b
                // Only status 200 with a body counts as success. Other 2xx codes, such as 204, are
                // still reported as errors.
                if (response.a.c != 200 || videoAd == null) {
                    val error = retrofit2.l(response)
                    emitter.a(error)
                } else {
                    emitter.b(videoAd)
                }
            }

            8 -> {
                val worker = target as NotificationWorker
                val pushRemoteConfig: PushRemoteConfig? = worker.loadPushRemoteConfig()
                BuzzLog.d(
                    worker.logTag,
                    "BuzzAdPush requestNotification pushRemoteConfig = $pushRemoteConfig",
                )
                if (pushRemoteConfig != null) {
                    // Uses the local hour, 0 to 23, so 14:30 selects the entry for hour 14.
                    val hour = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
                    val pushRemoteConfigEntity: PushRemoteConfigEntry? = pushRemoteConfig.getPushRemoteConfigEntity(hour)
                    if (pushRemoteConfigEntity != null) {
                        // Each result is emitted only while the subscriber is still attached.
                        if (!emitter.isDisposed) {
                            emitter.b(pushRemoteConfigEntity)
                        }
                    } else {
                        if (!emitter.isDisposed) {
                            emitter.a(IllegalStateException("BuzzAdPush pushRemoteConfigEntity is empty"))
                        }
                    }
                } else {
                    if (!emitter.isDisposed) {
                        emitter.a(IllegalStateException("BuzzAdPush pushRemoteConfig is empty"))
                    }
                }
            }

            else -> AdIdDataSourceImpl.subscribeAdId(target as AdIdDataSourceImpl, emitter)
        }
    }

    override fun test(value: Any?): Boolean {
        val inAppMessaging = target as y
        val campaign = value as com.google.internal.firebase.inappmessaging.v1.c
        // When this flag is set, every campaign passes without a time check.
        return if (inAppMessaging.k.b) {
            true
        } else {
            val startTime: Long
            val endTime: Long
            if (campaign.t() == com.google.internal.firebase.inappmessaging.v1.c.c_2.VANILLA_PAYLOAD) {
                startTime = campaign.w().s()
                endTime = campaign.w().p()
            } else if (campaign.t() == com.google.internal.firebase.inappmessaging.v1.c.c_2.EXPERIMENTAL_PAYLOAD) {
                startTime = campaign.r().s()
                endTime = campaign.r().p()
            } else {
                // A payload type other than vanilla or experimental is always filtered out.
                return false
            }
            // A campaign passes only strictly between its start and end time
            val now: Long = inAppMessaging.d.a()
            // For example, with start 1000 and end 2000, a now of 1000 or 2000 is rejected and
            // 1500 passes.
            if (now <= startTime || now >= endTime) {
                false
            } else {
                true
            }
        }
    }

    override fun a(view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        GradientHeaderCoordinatorLayout.handleScrollChange(target as GradientHeaderCoordinatorLayout, view, scrollX, scrollY, oldScrollX, oldScrollY)
    }

    override fun call() {
        ChatsPresenter.handleComplete(target as ChatsPresenter)
    }

    /**
     * Kinds 14 to 22 each select a handler. Any other kind, including 16 and 19, goes to
     * WatchedEditText, so value must then be a Language or null.
     */
    override fun call(value: Any?) {
        when (kind) {
            14 -> ChatPresenter.handleInteractionState(target as ChatPresenter, value as ChatInteractionState?)
            15 -> ChatInteractionView.handleTick(target as ChatInteractionView, value as Long?)
            17 -> LanguageSettingsPresenter.handleLanguage(target as LanguageSettingsPresenter, value as String?)
            18 -> LoungePresenter.handlePreviewState(target as LoungePresenter, value as PreviewState?)
            20 -> LifecycleController.handleTick(target as LifecycleController, value as Long?)
            21 -> GlobalSelector.dispatchMessage(target as Action1<Message>, value as Message?)
            22 -> TimeUtils.notifyWaitSuccess(target as TimeUtils.OnWaitSuccessListener, value as Int?)
            else -> WatchedEditText.handleLanguage(target as WatchedEditText, value as Language?)
        }
    }

    override fun call(first: Any?, second: Any?) {
        FollowingManagersView.handleManagers(target as FollowingManagersView, first as List<Nothing>?, second as Boolean?)
    }

    override fun run(scope: Scope) {
        Hub.a(target as ITransaction, scope)
    }
}
