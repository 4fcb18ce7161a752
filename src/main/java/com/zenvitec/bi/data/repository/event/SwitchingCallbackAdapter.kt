/*
 * Routes a dozen callback interfaces through one class: RxJava, RxJava 1, Annimon Stream,
 * ExoPlayer, a datatransport critical section and a scroll listener. Some methods switch on kind.
 * Others, such as subscribe, execute, invoke, accept, onScrollPositionChange, run and test, do the
 * same thing for every kind. target and kind are fixed at construction and nothing else is stored.
 * The kind must match the interface the instance is passed as, because a branch casts target and
 * the argument to fixed types and throws ClassCastException on a mismatch.
 */
package com.zenvitec.bi.data.repository.event

import android.graphics.drawable.Drawable

import com.zenvitec.buzzad.benefit.core.usercontext.data.model.UserContext
import com.zenvitec.buzzad.benefit.pop.potto.PottoViewModel
import com.zenvitec.buzzad.benefit.presentation.notification.NotificationWorker
import com.zenvitec.buzzad.benefit.profile.domain.model.RxBusEventProfileViewClosed
import com.zenvitec.buzzad.benefit.profile.domain.usecase.SetProfileViewClosedUsecase
import com.zenvitec.lib.auth.repo.AuthRemoteDataSource
import com.zenvitec.lottery.LotteryTicket
import com.google.android.exoplayer2.Player
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager
import com.google.internal.firebase.inappmessaging.v1.CampaignProto
import com.zenvitec.buzzad.benefit.core.unit.MultiTypeCallback
import com.zenvitec.buzzad.benefit.pop.popicon.ProxyFunctionDispatcher
import com.dordavel.channel.plugin.android.ChannelLauncherView
import com.dordavel.channel.plugin.android.activity.base.BaseActivity
import com.dordavel.channel.plugin.android.activity.chat.ChatActivity
import com.dordavel.channel.plugin.android.activity.common.navigation.ChannelInfoNavigationView
import com.dordavel.channel.plugin.android.activity.lounge.LoungeActivity
import com.dordavel.channel.plugin.android.activity.photo_picker.PhotoPickerActivity
import com.dordavel.channel.plugin.android.activity.settings.SettingsPresenter
import com.dordavel.channel.plugin.android.enumerate.FetchState
import com.dordavel.channel.plugin.android.manager.ChatVideoManager
import com.dordavel.channel.plugin.android.model.rest.Channel
import com.dordavel.channel.plugin.android.model.rest.Plugin
import com.dordavel.channel.plugin.android.open.option.Language
import com.dordavel.channel.plugin.android.selector.BootDataSelector
import com.dordavel.channel.plugin.android.selector.ManagerSelector
import com.dordavel.channel.plugin.android.util.ParseUtils
import com.dordavel.channel.plugin.android.view.coordinator.OnScrollPositionChangedListener
import com.dordavel.channel.plugin.android.view.media_thumbnail.MediaThumbnailView
import com.dordavel.channel.plugin.android.view.textview.CHTextView
import com.annimon.stream.function.Consumer
import com.annimon.stream.function.Function
import com.annimon.stream.function.Predicate
import com.google.i18n.phonenumbers.Phonenumber
import rx.functions.Action1
import rx.functions.Action2
import rx.functions.Action3

import io.reactivex.Maybe
import io.reactivex.Single
import io.reactivex.internal.functions.Functions

import java.util.Objects
import java.util.Queue

/**
 * One class standing in for many small callbacks: [kind] selects the callback that runs,
 * [target] is the object the callback was created for.
 */
class SwitchingCallbackAdapter(
    val target: Any?,
    val kind: Int,
) : io.reactivex.functions.Action,
    io.reactivex.CompletableOnSubscribe,
    com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection<Any?>,
    com.google.android.exoplayer2.util.ListenerSet.Event<Player.EventListener>,
    io.reactivex.functions.Function<Any, Any?>,
    Action3<Any?, Any?, Any?>,
    Action1<Any?>,
    Consumer<Any?>,
    OnScrollPositionChangedListener,
    Function<Any, Any?>,
    Predicate<Any?> {

    /**
     * Kinds 0, 1, 2, 3 and 8 have their own branches, and any other kind starts video playback for
     * the string argument. Kinds 0 and 3 ignore arg, and kind 1 ignores target.
     */
    override fun apply(arg: Any): Any? {
        return when (kind) {
            0 -> {
                val repository = target as EventsDataRepository
                val completable = repository.localDataSource.deleteStaleEvents()
                // Waits until the stale events are deleted.
                completable.blockingAwait()
                // Unit comes back only after the stale-event deletion has completed. A deletion
                // error is rethrown from apply, and the caller's thread is blocked until then.
                Unit
            }
            1 -> {
                val context = arg as UserContext
                val pointInfo = context.pointInfo
                val name = pointInfo.name
                val unit = pointInfo.unit
                val info = com.zenvitec.buzzad.benefit.core.usercontext.domain.model.PointInfo(name, unit)
                // Only the point name and unit reach the domain UserContext built here.
                com.zenvitec.buzzad.benefit.core.usercontext.domain.model.UserContext(info)
            }
            2 -> {
                val viewModel = target as PottoViewModel
                val ticket = arg as LotteryTicket
                viewModel.pottoMapper.transform(ticket)
            }
            3 -> {
                val worker = target as NotificationWorker
                val source = com.zenvitec.adnadloader.outbrain.CallbackDispatcher(worker, 8)
                // Single.create defers the work, so the CallbackDispatcher with kind 8 runs once
                // per subscription and not when apply returns.
                Single.create(source)
            }
            8 -> {
                val streamManager = target as InAppMessageStreamManager
                val content = arg as CampaignProto.ThickContent
                val result: Maybe<*>
                // A test campaign is emitted as it is and the impression lookup below
                // is skipped.
                if (content.isTestCampaign) {
                    result = Maybe.just(content)
                } else {
                    val impressionStorage = streamManager.g
                    val campaignId: String
                    // VANILLA_PAYLOAD content takes its campaign id from the vanilla payload; every
                    // other payload type takes it from the experimental one.
                    if (content.payloadCase.equals(CampaignProto.PayloadCase.VANILLA_PAYLOAD)) {
                        campaignId = content.vanillaPayload.campaignId
                    } else {
                        campaignId = content.experimentalPayload.campaignId
                    }
                    // Stored impressions are flattened into single items, mapped by
                    // inAppMessageResponseFunction and compared with campaignId. For example, if
                    // the impressions map to "a" and "b" and the campaign is "b", the check yields
                    // true.
                    val impressions = impressionStorage.a()
                    val impressionLists = impressions.map(MappingFunctions.sdkServingMapper)
                    val flattened = impressionLists.flatMapObservable { io.reactivex.Observable.fromIterable(it as List<Any>) }
                    val mapped = flattened.map(ProxyFunctionDispatcher.inAppMessageResponseFunction)
                    // A null campaign id throws NullPointerException from apply itself, before any
                    // stream exists, and not as a stream error.
                    Objects.requireNonNull(campaignId, "element is null")
                    val equalsCampaignId = Functions.equalsWith<Any?>(campaignId)
                    // any() stops at the first equal element and emits false when the stream is
                    // empty.
                    val containsCampaign = mapped.any(equalsCampaignId)
                    val withErrorHandler = containsCampaign.doOnError(
                        com.zenvitec.buzzad.benefit.pop.popicon.ErrorLoggingConsumer.impressionReadLogger
                    )
                    val fallback = Single.just(false)
                    val fallbackFunction = Functions.justFunction<Throwable, Single<Boolean>>(fallback)
                    // Any error, whether from reading impressions or from mapping them, is logged
                    // and then replaced by false. A failure therefore behaves like "no match"
                    // instead of failing the Maybe.
                    val resumed = withErrorHandler.onErrorResumeNext(fallbackFunction)
                    val withStatusHandler = resumed.doOnSuccess(
                        MultiTypeCallback(content, 8)
                    )
                    // The Boolean is handed to MultiTypeCallback first. IMPRESSION_FILTER then
                    // decides whether the Maybe emits or stays empty, and only a passing value is
                    // mapped with content through MultiTargetCallback kind 10.
                    val filtered = withStatusHandler.filter(
                        com.zenvitec.buzzad.benefit.extauth.presentation.viewmodel.PredicateCallbacks.IMPRESSION_FILTER
                    )
                    result = filtered.map(com.zenvitec.adnadloader.adfit.MultiTargetCallback(content, 10))
                }
                result
            }
            else -> ChatVideoManager.startPlaying(target as ChatVideoManager?, arg as String?)
        }
    }

    override fun subscribe(emitter: io.reactivex.CompletableEmitter) {
        val usecase = target as SetProfileViewClosedUsecase
        // Every kind publishes the closed event before completing, so subscribers on the bus see
        // it before the Completable finishes.
        usecase.rxBus.publish(RxBusEventProfileViewClosed())
        emitter.onComplete()
    }

    /**
     * This runs as a SynchronizationGuard critical section. It loads the active contexts from
     * initializer.b and schedules each through initializer.c with the value 1. It returns null
     * because the section needs a result but produces none.
     */
    override fun execute(): Any? {
        val initializer = target as com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer
        for (context in initializer.b.loadActiveContexts()) {
            initializer.c.schedule(context, 1)
        }
        return null
    }

    override fun invoke(listener: Player.EventListener) {
        // Every kind forwards onLoadingChanged with the value read from target.
        listener.onLoadingChanged((target as com.google.android.exoplayer2.p.b).a.g)
    }

    override fun accept(arg: Any?) {
        (target as MutableList<Any?>).addAll(arg as Queue<Any?>)
    }

    /**
     * Each kind picks a UI update for the single argument. Any kind without a branch updates a
     * text view for a language change.
     */
    override fun call(arg: Any?) {
        when (kind) {
            10 -> BaseActivity.applyPluginStyle(target as BaseActivity?, arg as Plugin?)
            11 -> ChatActivity.showUnreadCount(target as ChatActivity?, arg as Int?)
            15 -> PhotoPickerActivity.updateDoneButton(target as PhotoPickerActivity?, arg as Boolean?)
            16 -> SettingsPresenter.onFetchStateChanged(target as SettingsPresenter?, arg as FetchState?)
            21 -> MediaThumbnailView.showPlaceholder(target as MediaThumbnailView?, arg as Drawable?)
            else -> CHTextView.onLanguageChanged(target as CHTextView?, arg as Language?)
        }
    }

    override fun call(first: Any?, second: Any?, third: Any?) {
        when (kind) {
            9 -> ChannelLauncherView.updateLauncherState(target as ChannelLauncherView?, first as Plugin?, second as Int?, third as Boolean?)
            13 -> ChannelInfoNavigationView.showChannelInfo(
                target as ChannelInfoNavigationView?,
                first as Plugin?,
                second as Channel?,
                third as Long?
            )
            // For kinds 18 and 19 the selector receives target as the downstream Action3 or
            // Action2, together with the three arguments.
            18 -> BootDataSelector.dispatchBootData(
                target as Action3<Plugin?, Channel?, Language?>?,
                first as Plugin?,
                second as Channel?,
                third as Language?
            )
            else -> ManagerSelector.dispatchManagers(
                target as Action2<*, *>?,
                first as Map<*, *>?,
                second as Collection<Nothing>?,
                third as Channel?
            )
        }
    }

    /**
     * Every kind forwards the scroll position so that LoungeActivity can update its navigation
     * elevation.
     */
    override fun onScrollPositionChange(position: Int) {
        LoungeActivity.updateNavigationElevation(target as LoungeActivity?, position)
    }

    /**
     * As an RxJava Action, this handles the request held in target no matter what the kind is.
     */
    override fun run() {
        AuthRemoteDataSource.handleRequest(target as AuthRemoteDataSource.Request?)
    }

    /**
     * Every kind tests whether the phone number matches the Int held in target, using ParseUtils.
     */
    override fun test(arg: Any?): Boolean {
        return ParseUtils.matchesCountryCode(target as Int?, arg as Phonenumber.PhoneNumber?)
    }
}
