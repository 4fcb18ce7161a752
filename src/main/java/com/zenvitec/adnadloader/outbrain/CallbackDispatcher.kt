/*
 * Routes many unrelated callback interfaces through one class: each instance holds a target object
 * and a kind number, and every callback method casts the target to the type its branch expects.
 * Some methods run their work inline, such as the billing update, the impression report, the
 * campaign time filter and the transport event builder. Others forward to a static helper on the
 * target's type. Interfaces with only one body ignore kind, while apply, the Single subscribe and
 * the one-argument call switch on it. Each of those switches has a catch-all branch, so the same
 * kind number means different things per interface, and a mismatched target fails with
 * ClassCastException at the cast.
 */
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
import com.google.android.datatransport.runtime.EncodedPayload
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.TransportRuntime
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager
import com.google.internal.firebase.inappmessaging.v1.CampaignProto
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

import io.reactivex.CompletableEmitter
import io.reactivex.Scheduler
import io.reactivex.SingleEmitter
import io.reactivex.internal.observers.CallbackCompletableObserver
import io.sentry.Hub
import io.sentry.ITransaction
import io.sentry.Scope
import io.sentry.ScopeCallback

import java.util.Calendar
import java.util.Objects

import retrofit2.Response

/**
 * Shared callback implementation; [kind] selects which callback body runs for [target].
 */
class CallbackDispatcher(val target: Any?, val kind: Int) :
    io.reactivex.SingleOnSubscribe<Any?>,
    io.reactivex.functions.Function<Any, Any?>,
    io.reactivex.CompletableOnSubscribe,
    ImpressionTracker.OnImpressListener,
    PurchasesUpdatedListener,
    io.reactivex.functions.Predicate<Any>,
    com.google.firebase.inappmessaging.internal.MetricsLoggerClient.EngagementMetricsLoggerInterface, Action1<Any?>, ApiCaller.CompleteFunction, Action2<Any?, Any?>, NestedScrollView.OnScrollChangeListener, ScopeCallback {

    /**
     * Kind 1 ignores value and blocks the calling thread until the local event Single emits,
     * rethrowing its error. Every other kind treats value as a LotteryTicket and returns the
     * mapper's result for it, so kind 0 with a ticket yields the mapped ticket.
     */
    override fun apply(value: Any): Any? {
        when (kind) {
            1 -> {
                val repository = target as EventsDataRepository
                return repository.localDataSource.getEvents().blockingGet()
            }

            else -> {
                val viewModel = target as PottoViewModel
                val ticket = value as LotteryTicket
                return viewModel.pottoMapper.transform(ticket)
            }
        }
    }

    /**
     * Ignores kind and always treats the target as FeedRemoteConfigService. The remote config
     * update is subscribed on the io scheduler and delivered on the Android main thread, and
     * ActionDispatcher (kind 1) and ActionConsumer (kind 3) both receive this emitter.
     */
    override fun subscribe(emitter: CompletableEmitter) {
        val service = target as FeedRemoteConfigService
        val update: io.reactivex.Completable = service.remoteConfig.update()
        val scheduler: Scheduler = io.reactivex.android.schedulers.AndroidSchedulers.mainThread()
        val completable: io.reactivex.Completable = update.observeOn(scheduler).subscribeOn(io.reactivex.schedulers.Schedulers.io())
        val onComplete = ActionDispatcher(service, emitter, 1)
        val onError = ActionConsumer(emitter, 3)
        // CallbackCompletableObserver takes the error consumer first and the completion action
        // second, so the argument order here decides which helper handles which outcome.
        completable.subscribe(CallbackCompletableObserver(onError, onComplete))
    }

    /**
     * Builds one transport event from the given bytes and schedules it. The transport's context
     * supplies backend name and extras, but priority is always forced to DEFAULT. Event and uptime
     * millis come from the runtime's fields, and the payload pairs the transport's encoding with
     * the transformed bytes.
     */
    override fun logEvent(bytes: ByteArray) {
        val transport = target as com.google.android.datatransport.runtime.TransportImpl
        val priority = com.google.android.datatransport.Priority.DEFAULT
        // Each requireNonNull throws NullPointerException with its message before anything is
        // built, so a missing transport field aborts the call without scheduling an event.
        Objects.requireNonNull(priority, "Null priority")
        val runtime = transport.e
        val transportContext: TransportContext = transport.a
        Objects.requireNonNull(transportContext, "Null transportContext")
        val transportName = transport.b_3
        Objects.requireNonNull(transportName, "Null transportName")
        val transformer = transport.d
        Objects.requireNonNull(transformer, "Null transformer")
        val encoding = transport.c
        Objects.requireNonNull(encoding, "Null encoding")
        // The runtime field is only cast here; if it holds any other type, ClassCastException is
        // thrown before the scheduler is read.
        val transportRuntime = runtime as TransportRuntime
        val scheduler = transportRuntime.c
        val contextBuilder = TransportContext.builder()
        contextBuilder.setBackendName(transportContext.backendName)
        val autoContextBuilder = contextBuilder
        autoContextBuilder.setPriority(priority)
        autoContextBuilder.setExtras(transportContext.extras)
        val eventContext: TransportContext = autoContextBuilder.build()
        val eventBuilder = EventInternal.builder()
        eventBuilder.setEventMillis(transportRuntime.a.time)
        eventBuilder.setUptimeMillis(transportRuntime.b.time)
        val autoEventBuilder = eventBuilder
        autoEventBuilder.setTransportName(transportName)
        // Payload is encoded by the transport's transformer before scheduling
        autoEventBuilder.setEncodedPayload(EncodedPayload(encoding, transformer.apply(bytes) as ByteArray))
        // The event is built with an explicit null code.
        autoEventBuilder.setCode(null)
        scheduler.schedule(eventContext, autoEventBuilder.build())
    }

    /**
     * Response code 0 is the Play Billing OK code. Only then is the static purchased flag reset,
     * each purchase passed to handlePurchase, and noPurchase set if the flag is still false
     * afterward. A null or empty list therefore sets noPurchase, and any non-OK result leaves both
     * flags untouched.
     */
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
        val activity = target as MainActivity2
        if (billingResult.responseCode == 0) {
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
     * Nothing is reported without a campaign interactor. A null ad or null URL collection still
     * reports, with an empty list.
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
     * Kind 0 and every kind not listed here forward to static helpers on the target's type, the
     * catch-all treating the target as AdIdDataSourceImpl.
     */
    override fun subscribe(emitter: SingleEmitter<Any?>) {
        when (kind) {
            0 -> OutbrainAdLoader.subscribeLoad(target as OutbrainAdLoader, emitter)

            2 -> {
                val database = target as UserContextSharedPreferenceDatabase
                // The stored string under "user_context" may be absent, in which case null goes to
                // transform. A null result becomes DatabaseNotFoundError instead of a success.
                val userContext: UserContext? = database.transform(database.preferences.getString("user_context", null))
                if (userContext == null) {
                    val exception = DatabaseNotFoundError()
                    emitter.onError(exception)
                } else {
                    emitter.onSuccess(userContext)
                }
            }

            3 -> {
                val response = target as Response<VideoAd>
                val videoAd: VideoAd? = response.body()
                // Both a non-200 code and a null body fail. For example, 200 with no body and 204
                // both emit HttpException built from the response.
                if (response.code() != 200 || videoAd == null) {
                    val error = retrofit2.HttpException(response)
                    emitter.onError(error)
                } else {
                    emitter.onSuccess(videoAd)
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
                    // Calendar.HOUR_OF_DAY gives 0 to 23 in the device's default time zone, so
                    // 13:45 looks up entry 13.
                    val hour = Calendar.getInstance()[Calendar.HOUR_OF_DAY]
                    val pushRemoteConfigEntity: PushRemoteConfigEntry? = pushRemoteConfig.getPushRemoteConfigEntity(hour)
                    if (pushRemoteConfigEntity != null) {
                        // Only this branch checks isDisposed before signaling. A disposed emitter
                        // then receives neither success nor error.
                        if (!emitter.isDisposed) {
                            emitter.onSuccess(pushRemoteConfigEntity)
                        }
                    } else {
                        if (!emitter.isDisposed) {
                            emitter.onError(IllegalStateException("BuzzAdPush pushRemoteConfigEntity is empty"))
                        }
                    }
                } else {
                    if (!emitter.isDisposed) {
                        emitter.onError(IllegalStateException("BuzzAdPush pushRemoteConfig is empty"))
                    }
                }
            }

            else -> AdIdDataSourceImpl.subscribeAdId(target as AdIdDataSourceImpl, emitter)
        }
    }

    /**
     * When inAppMessaging.k.b is true, every campaign passes without a time check. Otherwise the
     * start and end times come from whichever payload case the campaign carries.
     */
    override fun test(value: Any): Boolean {
        val inAppMessaging = target as InAppMessageStreamManager
        val campaign = value as CampaignProto.ThickContent
        return if (inAppMessaging.k.b) {
            true
        } else {
            val startTime: Long
            val endTime: Long
            if (campaign.payloadCase == CampaignProto.PayloadCase.VANILLA_PAYLOAD) {
                startTime = campaign.vanillaPayload.campaignStartTimeMillis
                endTime = campaign.vanillaPayload.campaignEndTimeMillis
            } else if (campaign.payloadCase == CampaignProto.PayloadCase.EXPERIMENTAL_PAYLOAD) {
                startTime = campaign.experimentalPayload.campaignStartTimeMillis
                endTime = campaign.experimentalPayload.campaignEndTimeMillis
            } else {
                // A campaign carrying neither payload case is rejected.
                return false
            }
            // A campaign passes only strictly between its start and end time
            val now: Long = inAppMessaging.d.now()
            // With start 1000 and end 2000, a now of 1000 or 2000 returns false and 1500 returns
            // true.
            if (now <= startTime || now >= endTime) {
                false
            } else {
                true
            }
        }
    }

    /**
     * Ignores kind and passes all scroll coordinates through unchanged.
     */
    override fun onScrollChange(view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        GradientHeaderCoordinatorLayout.handleScrollChange(target as GradientHeaderCoordinatorLayout, view, scrollX, scrollY, oldScrollX, oldScrollY)
    }

    /**
     * The no-argument completion from ApiCaller ignores kind and always targets ChatsPresenter.
     */
    override fun call() {
        ChatsPresenter.handleComplete(target as ChatsPresenter)
    }

    /**
     * Values are cast to nullable types, so a null value reaches the helper as null. Kinds such as
     * 16 and 19, and any other unlisted kind, fall through to the WatchedEditText branch.
     */
    override fun call(value: Any?) {
        when (kind) {
            14 -> ChatPresenter.handleInteractionState(target as ChatPresenter, value as ChatInteractionState?)
            15 -> ChatInteractionView.handleTick(target as ChatInteractionView, value as Long?)
            17 -> LanguageSettingsPresenter.handleLanguage(target as LanguageSettingsPresenter, value as String?)
            18 -> LoungePresenter.handlePreviewState(target as LoungePresenter, value as PreviewState?)
            20 -> LifecycleController.handleTick(target as LifecycleController, value as Long?)
            // Here the target itself is the listener, and the message is forwarded to it through
            // GlobalSelector.
            21 -> GlobalSelector.dispatchMessage(target as Action1<Message>, value as Message?)
            22 -> TimeUtils.notifyWaitSuccess(target as TimeUtils.OnWaitSuccessListener, value as Int?)
            else -> WatchedEditText.handleLanguage(target as WatchedEditText, value as Language?)
        }
    }

    /**
     * Ignores kind. The first argument is cast to a nullable List and the second to a nullable
     * Boolean.
     */
    override fun call(first: Any?, second: Any?) {
        FollowingManagersView.handleManagers(target as FollowingManagersView, first as List<Nothing>?, second as Boolean?)
    }

    /**
     * Ignores kind and sets the target, cast to ITransaction, as the scope's transaction.
     */
    override fun run(scope: Scope) {
        scope.setTransaction(target as ITransaction)
    }
}
