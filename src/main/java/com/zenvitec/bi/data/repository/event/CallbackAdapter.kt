/*
 * Funnels many unrelated callback interfaces through one object that holds a target and an integer
 * selector; each interface method casts target and its arguments to the types that branch expects
 * and then delegates. Only apply and the one- and three-argument call overloads branch on
 * selector. The other overrides ignore it and assume a single target type, so an instance built
 * with the wrong target type fails with ClassCastException only when that callback fires. The
 * default branch of apply builds an RxJava pipeline that tries cached campaigns first, falls back
 * to a service fetch, and returns the mapped result as a Flowable.
 */
package com.zenvitec.bi.data.repository.event

import android.app.Activity

import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.zenvitec.adnadloader.AdLoaderCallbackAdapter
import com.zenvitec.adnadloader.igaworks.MultiTaskCallback
import com.zenvitec.buzzad.benefit.BenefitCallbackAdapter
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.SwitchingFunction
import com.zenvitec.buzzad.benefit.core.point.DispatchConsumer
import com.zenvitec.buzzad.benefit.core.unit.MultiTypeCallback
import com.zenvitec.buzzad.benefit.extauth.data.model.GetAuthProvidersResponse
import com.zenvitec.buzzad.benefit.pop.potto.PottoErrorConsumer
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFragment
import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.FeedRemoteConfigRemoteDataSource
import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedRemoteConfigResponse
import com.zenvitec.buzzad.benefit.presentation.feed.data.valueobject.FeedRemoteConfigRecord
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedCallbackConsumer
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyEventListener
import com.zenvitec.lib.point.data.source.PointRemoteDataSource
import com.solnerix.crispylib.MainActivity2
import com.google.android.exoplayer2.Player
import com.google.firebase.inappmessaging.internal.v
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager
import com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpressionList
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse
import com.dordavel.channel.plugin.android.ChannelActionHandler
import com.dordavel.channel.plugin.android.activity.chat.ChatPresenter
import com.dordavel.channel.plugin.android.activity.chat.view.navigation.HostHeaderView
import com.dordavel.channel.plugin.android.activity.chat.viewholder.UploadStateHolder
import com.dordavel.channel.plugin.android.activity.chats.ChatsPresenter
import com.dordavel.channel.plugin.android.activity.common.userchat.model.ChatItem
import com.dordavel.channel.plugin.android.activity.lounge.LoungePresenter
import com.dordavel.channel.plugin.android.activity.lounge.view.LoungeHeaderView
import com.dordavel.channel.plugin.android.activity.photo_picker.PhotoPickerActivity
import com.dordavel.channel.plugin.android.base.AbstractPresenter
import com.dordavel.channel.plugin.android.enumerate.ActionType
import com.dordavel.channel.plugin.android.model.entity.ProfileEntity
import com.dordavel.channel.plugin.android.model.rest.Channel
import com.dordavel.channel.plugin.android.model.rest.Message
import com.dordavel.channel.plugin.android.model.rest.Plugin
import com.dordavel.channel.plugin.android.model.rest.User
import com.dordavel.channel.plugin.android.network.ApiCaller
import com.dordavel.channel.plugin.android.network.RetrofitException
import com.dordavel.channel.plugin.android.open.callback.BootCallback
import com.dordavel.channel.plugin.android.open.enumerate.BootStatus
import com.dordavel.channel.plugin.android.open.model.PopupData
import com.dordavel.channel.plugin.android.push.ChannelPushClient
import com.dordavel.channel.plugin.android.selector.GlobalSelector
import com.dordavel.channel.plugin.android.view.video_player.AbsVideoPlayerView
import com.annimon.stream.function.Consumer
import rx.functions.Action1
import rx.functions.Action3

import io.reactivex.functions.Function
import io.reactivex.functions.Predicate
import io.reactivex.Maybe
import io.reactivex.MaybeSource
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.internal.functions.Functions

import java.util.Objects

/**
 * Single callback object for many listener types; [selector] chooses which handler runs on [target].
 */
class CallbackAdapter(@JvmField val target: Any?, @JvmField val selector: Int) : Function<Any, Any?>,
    PrivacyPolicyEventListener, Predicate<Any>, SingleOnSubscribe<Any?>, PurchasesResponseListener, com.google.android.exoplayer2.util.ListenerSet.Event<Player.EventListener>, Action1<Any?>,
    ApiCaller.ErrorFunction, ApiCaller.SuccessFunction<Any?>, Action3<Any?, Any?, Any?>, BootCallback,
    Consumer<Any?> {
    /**
     * Branches 0, 1 and 3 compute their result from value right away. Every other selector,
     * including 2, treats target as an InAppMessageStreamManager and value as a String, and
     * returns a Flowable that has not been subscribed, so none of its sources run until the caller
     * subscribes.
     */
    override fun apply(value: Any): Any? {
        return when (selector) {
            // blockingGet holds the calling thread until saveEvents produces its result, which
            // becomes the return value; value must be a List of EventData.
            0 -> {
                (target as EventsDataRepository).remoteDataSource.saveEvents(value as List<com.zenvitec.bi.data.model.EventData>).blockingGet()
            }
            // The function-type cast only checks for a one-argument function; because of erasure,
            // a mismatched parameter type surfaces later as a ClassCastException inside invoke.
            1 -> {
                (target as (GetAuthProvidersResponse?) -> List<*>?)
                    .invoke(value as GetAuthProvidersResponse?)
            }
            // Wraps the response in an already-completed Single carrying the data source's unitId
            // with the response's config and expiresAt, so a flatMap over this emits exactly one
            // record.
            3 -> {
                val feedRemoteConfigResponse = value as FeedRemoteConfigResponse
                val dataSource = target as FeedRemoteConfigRemoteDataSource
                io.reactivex.Single.just(
                    FeedRemoteConfigRecord(
                        dataSource.unitId,
                        feedRemoteConfigResponse.config,
                        feedRemoteConfigResponse.expiresAt,
                    )
                )
            }
            else -> {
                val streamManager = target as InAppMessageStreamManager
                val referal: String = value as String
                val cacheClient = streamManager.c
                // Fails fast with NullPointerException before any source is assembled, rather than
                // later during subscription.
                Objects.requireNonNull(cacheClient)
                val cacheCall = com.google.firebase.inappmessaging.internal.e(cacheClient)
                // Maybe.fromCallable completes empty when the callable returns null, and that
                // empty completion is what lets switchIfEmpty fall through to the stored response.
                val cachedResponse = Maybe.fromCallable(cacheCall)
                val storedResponse =
                    cacheClient.a.read(FetchEligibleCampaignsResponse.parser())
                val storeCallback = MultiTypeCallback(cacheClient, 7)
                Objects.requireNonNull(storedResponse)
                val emptyConsumer = Functions.emptyConsumer<Any?>()
                val cacheOrStore = cachedResponse.switchIfEmpty(storedResponse.doOnSuccess(storeCallback))
                val cacheFilter = AdLoaderCallbackAdapter(cacheClient, 8)
                // A value rejected by cacheFilter turns into an empty completion rather than an
                // error.
                val filteredCache = cacheOrStore.filter(cacheFilter)
                val cacheErrorCallback = BenefitCallbackAdapter(cacheClient, 12)
                val checkedCache = filteredCache.doOnError(cacheErrorCallback)
                val cacheSuccessCallback = FeedCallbackConsumer.cacheFetchHandler
                val loggedCache = checkedCache.doOnSuccess(cacheSuccessCallback)
                val cacheFailureCallback = PottoErrorConsumer.CACHE_READ_ERROR
                // Errors from read or from the filter reach cacheErrorCallback and then
                // cacheFailureCallback, and are then swallowed into an empty completion. That
                // makes the cache path in the non-forced branch fall through to the service fetch
                // instead of failing the whole stream.
                val cacheRead = loggedCache.doOnError(cacheFailureCallback)
                    .onErrorResumeNext(Maybe.empty())
                val campaignCacheCallback = DispatchConsumer(streamManager, 10)
                val campaignCallback = SwitchingCallbackAdapter(streamManager, 8)
                val campaignMapper = SwitchingFunction(streamManager, referal, 3)
                val messageMapper = v(streamManager, referal, campaignCallback, campaignMapper)
                val impressions = streamManager.g.a()
                val impressionCallback = ImpressionStoreConsumer.ERROR_HANDLER
                Objects.requireNonNull(impressions)
                // Falls back to the default CampaignImpressionList both when the source is empty
                // and, after impressionCallback runs, when it errors, so campaignFetch always
                // receives a list.
                val seenImpressions = impressions.doOnError(impressionCallback)
                    .defaultIfEmpty(CampaignImpressionList.getDefaultInstance())
                    .onErrorResumeNext(Maybe.just(CampaignImpressionList.getDefaultInstance()))
                val installationId = streamManager.m.getId()
                val idTask = com.zenvitec.buzzad.benefit.core.auth.CallbackAdapter(installationId, 3)
                val idSource = Maybe.create(idTask)
                val installationToken = streamManager.m.getToken(false)
                val tokenTask = com.zenvitec.buzzad.benefit.core.auth.CallbackAdapter(installationToken, 3)
                val tokenSource = Maybe.create(tokenTask)
                // zipArray emits only when both the id and the token Maybe emit, passing them in
                // source order. If either completes empty, the zipped Maybe completes empty and
                // the zipper is never called.
                val zipper = io.reactivex.functions.Function<Array<Any>, Any> { com.google.firebase.inappmessaging.internal.InstallationIdResult.create(it[0] as String, it[1] as com.google.firebase.installations.InstallationTokenResult) }
                val sources: Array<MaybeSource<*>> = arrayOf(idSource, tokenSource)
                val zipped = Maybe.zipArray(zipper, *sources)
                val scheduler = streamManager.f.a
                Objects.requireNonNull(scheduler, "scheduler is null")
                // Signals from the zipped installation Maybe are delivered on scheduler from here
                // downstream.
                val installation = zipped.observeOn(scheduler)
                // This is an unchecked cast. flatMap needs the callback typed as a Function from
                // the impression list to a campaign response source.
                val campaignFetch = MultiTaskCallback(streamManager, installation, 5) as Function<CampaignImpressionList, io.reactivex.MaybeSource<FetchEligibleCampaignsResponse>>
                val testDeviceHelper = streamManager.k
                val messages: io.reactivex.Flowable<*>
                // When k.c is true, the choice depends only on whether referal equals
                // "ON_FOREGROUND"; when k.c is false, it depends only on k.b. Example: c=true with
                // referal "ON_FOREGROUND" takes the service-only branch whatever b is, while
                // c=true with any other referal uses the cache path.
                if (if (testDeviceHelper.c) referal == "ON_FOREGROUND" else testDeviceHelper.b) {
                    com.google.firebase.inappmessaging.internal.Logging.logi(
                        String.format(
                            "Forcing fetch from service rather than cache. Test Device: %s | App Fresh Install: %s",
                            streamManager.k.b, streamManager.k.c
                        )
                    )
                    // The service-only branch never subscribes to cacheRead. The impression list
                    // drives campaignFetch, and its response goes straight to messageMapper.
                    val serviceFetch = seenImpressions.flatMap(campaignFetch)
                    val mapped = serviceFetch.flatMap(messageMapper)
                    // Use the fused flowable when the source offers one
                    val fused: Any = mapped
                    messages = if (fused is io.reactivex.internal.fuseable.FuseToFlowable<*>) fused.fuseToFlowable()
                    else io.reactivex.internal.operators.maybe.MaybeToFlowable(mapped)
                } else {
                    com.google.firebase.inappmessaging.internal.Logging.logd("Attempting to fetch campaigns using cache")
                    // serviceFetch is lazy, so in this branch it only runs when cacheRead
                    // completes empty.
                    val serviceFetch = seenImpressions.flatMap(campaignFetch)
                    // cacheRead comes first, and the service fetch is attached through switchIfEmpty with
                    // campaignCacheCallback as its success hook.
                    val campaigns = cacheRead.switchIfEmpty(serviceFetch.doOnSuccess(campaignCacheCallback))
                    // messageMapper runs on whichever response won, whether it came from the cache
                    // or the service.
                    val mapped = campaigns.flatMap(messageMapper)
                    // This is the same conversion as in the forced branch; in both branches
                    // messages is a Flowable emitting at most one element.
                    val fused: Any = mapped
                    messages = if (fused is io.reactivex.internal.fuseable.FuseToFlowable<*>) fused.fuseToFlowable()
                    else io.reactivex.internal.operators.maybe.MaybeToFlowable(mapped)
                }
                messages
            }
        }
    }

    /**
     * Only responseCode 0 is handled; any other code leaves both flags untouched. The shared
     * static purchased is reset before the loop, so only a value set while handling these
     * purchases counts. An empty purchases list therefore always leads to noPurchase being set.
     */
    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: List<Purchase>) {
        val activity = target as MainActivity2
        if (billingResult.responseCode == 0) {
            MainActivity2.purchased = false
            for (purchase in purchases) {
                activity.handlePurchase(purchase)
            }
            if (!MainActivity2.purchased) {
                // This only ever sets noPurchase to true and never clears it.
                activity.noPurchase = true
            }
        }
    }

    /**
     * Ignores value. It passes every item while the shared BooleanRef holds false and rejects
     * every item once it holds true, so whoever owns the ref controls filtering by mutating
     * element.
     */
    override fun test(value: Any): Boolean {
        return !(target as kotlin.jvm.internal.Ref.BooleanRef).element
    }

    /**
     * Ignores selector. Target must be the update object whose fields are forwarded unchanged to
     * each listener this event is invoked on.
     */
    override fun invoke(listener: Player.EventListener) {
        val update = target as com.google.android.exoplayer2.p.b
        listener.onTimelineChanged(update.a.a, update.f)
    }

    /**
     * Ignores selector. The nullable casts let either argument be null, but a non-null target that
     * is not a Long throws ClassCastException.
     */
    override fun accept(value: Any?) {
        AbsVideoPlayerView.onValue(target as Long?, value as String?)
    }

    /**
     * Ignores selector and forwards the Retrofit error, possibly null, with target as the
     * presenter.
     */
    override fun call(error: RetrofitException?) {
        ChatPresenter.onRequestError(target as ChatPresenter?, error)
    }

    /**
     * Any selector not listed here, including 10, reaches handleAction. That path casts to a
     * non-null type, so a null target throws NullPointerException there, while the listed branches
     * pass nulls through.
     */
    override fun call(t1: Any?) {
        when (selector) {
            9 -> {
                ChannelActionHandler.onPopupData(target as ChannelActionHandler?, t1 as PopupData?)
            }
            11 -> {
                HostHeaderView.onHostProfile(target as HostHeaderView?, t1 as ProfileEntity?)
            }
            12 -> {
                UploadStateHolder.onUploadState(target as UploadStateHolder?, t1 as Int?)
            }
            // Unlike the other branches, target here is a ChatItem rather than a view or
            // presenter, and t1 is cast to Void, so only null can pass.
            13 -> {
                ChatsPresenter.onChatItemEvent(target as ChatItem?, t1 as Void?)
            }
            14 -> {
                LoungePresenter.onProfileUpdated(target as LoungePresenter?, t1 as ProfileEntity?)
            }
            16 -> {
                PhotoPickerActivity.onResult(target as PhotoPickerActivity?, t1 as Boolean?)
            }
            else -> {
                (target as AbstractPresenter<*>)
                    .handleAction(t1 as ActionType?)
            }
        }
    }

    /**
     * Any selector other than 15 treats target as the Action3 that receives the plugin, message
     * and user through GlobalSelector.dispatchMessage.
     */
    override fun call(t2: Any?, t3: Any?, t4: Any?) {
        when (selector) {
            15 -> {
                LoungeHeaderView.onLoungeData(
                    target as LoungeHeaderView?,
                    t2 as Plugin?,
                    t3 as Channel?,
                    t4 as Long?
                )
            }
            else -> {
                // The generic parameters of this cast are unchecked, so wrong argument types only
                // fail inside the dispatched action.
                GlobalSelector.dispatchMessage(
                    target as Action3<Plugin, Message, User>?,
                    t2 as Plugin?,
                    t3 as Message?,
                    t4 as User?
                )
            }
        }
    }

    /**
     * Ignores selector and forwards status and user unchanged, with target as the Activity.
     */
    override fun onComplete(status: BootStatus?, user: com.dordavel.channel.plugin.android.open.model.User?) {
        ChannelPushClient.initializeFcmTokenIfNotExists(
            target as Activity?,
            status,
            user
        )
    }

    /**
     * The cast runs before the check, so target must be a non-null FeedFragment even when
     * isUpdated is false; only true triggers reloadFeed.
     */
    override fun onUpdated(isUpdated: Boolean) {
        val fragment = target as FeedFragment
        if (isUpdated) {
            fragment.reloadFeed()
        }
    }

    /**
     * Runs once per subscription. The Single only signals success or error through whatever
     * onSubscribe does with emitter.
     */
    override fun subscribe(emitter: SingleEmitter<Any?>) {
        PointRemoteDataSource.onSubscribe(target as PointRemoteDataSource?, emitter)
    }
}
