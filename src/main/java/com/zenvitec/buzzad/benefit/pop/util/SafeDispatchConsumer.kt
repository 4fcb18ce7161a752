/*
 * Runs one of six callbacks chosen by caseId, casting target and the value per case. Cases 0 and 2
 * log a Throwable, and case 1 publishes a non-null banner config to FeedViewModel. Case 3 passes a
 * privacy event's accepted flag to a listener, and case 4 sends a fixed sequence of actions to a
 * video Store. The default case collects campaign ids from a FetchEligibleCampaignsResponse, logs
 * them, and subscribes a Completable built by DispatchingCallback over stored impressions. That
 * subscription is not awaited, so accept returns as soon as it is made.
 */
package com.zenvitec.buzzad.benefit.pop.util

import com.zenvitec.adnadloader.five.DispatchingCallback
import com.zenvitec.buzzad.benefit.core.models.BaseReward
import com.zenvitec.buzzad.benefit.presentation.feed.config.FeedBannerConfig
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedViewModel
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyEventListener
import com.zenvitec.buzzad.benefit.privacy.PrivacyPolicyEventManager
import com.zenvitec.buzzvideo.model.VideoItem
import com.zenvitec.buzzvideo.redux.BuzzVideoAppStateContainer
import com.zenvitec.buzzvideo.redux.CampaignAction
import com.zenvitec.buzzvideo.redux.PlayerEvents
import com.zenvitec.buzzvideo.redux.Store
import com.zenvitec.buzzvideo.redux.TrackerAction
import com.zenvitec.buzzvideo.redux.VideoAction
import com.zenvitec.lib.BuzzLog
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager
import com.google.internal.firebase.inappmessaging.v1.CampaignProto
import io.reactivex.functions.Consumer
import io.reactivex.CompletableObserver
import io.reactivex.exceptions.Exceptions
import java.util.Objects

/**
 * Consumer shared by several callbacks; [caseId] selects which one runs against [target].
 */
class SafeDispatchConsumer constructor(
    @JvmField val target: Any,
    @JvmField val caseId: Int
) : Consumer<Any?> {
    override fun accept(t: Any?) {
        when (caseId) {
            0 -> {
                val popRemoteConfig = target as PopRemoteConfig
                BuzzLog.e(popRemoteConfig.tag, "Failure to fetch unit Settings", t as Throwable)
            }
            1 -> {
                val viewModel = target as FeedViewModel
                val config = t as FeedBannerConfig?
                if (config != null) {
                    // A null config is skipped, so the previous banner config stays in place.
                    viewModel.bannerConfig.value = config
                }
            }
            2 -> {
                val baseReward = target as BaseReward
                BuzzLog.e("FeedViewModel", "Failed to handle base reward: $baseReward", t as Throwable)
            }
            3 -> {
                val listener = target as PrivacyPolicyEventListener
                val event = t as PrivacyPolicyEventManager.PrivacyPolicyUpdatedEvent
                listener.onUpdated(event.accepted)
            }
            4 -> {
                val store = target as Store<*>
                val item = t as VideoItem
                // Dispatch order is fixed: track click beacons, stop loading, then replace the
                // video item. Any Play comes last, after the new item is in state.
                store.dispatch(TrackerAction.TrackClickBeacons)
                store.dispatch(PlayerEvents.Loading(false))
                store.dispatch(CampaignAction.UpdateVideoItem(item))
                // State is read after the three dispatches; when buzzVideoState is not visible, no
                // Play is sent.
                if ((store.state as BuzzVideoAppStateContainer).buzzVideoState().visible) {
                    store.dispatch(VideoAction.Play)
                }
            }
            else -> {
                val manager = target as InAppMessageStreamManager
                val response = t as com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse
                val storageClient = manager.g
                // The set removes duplicates: messages with campaign ids a, a and b yield two
                // entries.
                val campaignIds = HashSet<String>()
                // Each content gives one id: from its vanilla payload, otherwise from its experimental one.
                for (content in response.messagesList) {
                    campaignIds.add(
                        if (content.payloadCase == CampaignProto.PayloadCase.VANILLA_PAYLOAD)
                            content.vanillaPayload.campaignId else content.experimentalPayload.campaignId
                    )
                }
                com.google.firebase.inappmessaging.internal.Logging.logd(
                    StringBuilder("Potential impressions to clear: ").append(campaignIds.toString()).toString()
                )
                // If the stored impressions are empty, ImpressionStorageClient.c is substituted,
                // so the function still receives a value.
                val impressions = storageClient.a().defaultIfEmpty(com.google.firebase.inappmessaging.internal.ImpressionStorageClient.c)
                val function = DispatchingCallback(storageClient, campaignIds, 4)
                // This observer keeps no result, so nothing waits for the Completable to finish.
                val observer: CompletableObserver = io.reactivex.internal.observers.EmptyCompletableObserver()
                Objects.requireNonNull(observer, "observer is null")
                // A NullPointerException is rethrown unchanged. Fatal errors are rethrown by
                // throwIfFatal. Any other error is reported to RxJavaPlugins and then thrown as
                // the cause of a new NullPointerException, so the caller still sees a failure.
                try {
                    impressions.flatMapCompletable(function).subscribe(observer)
                } catch (e: NullPointerException) {
                    throw e
                } catch (e: Throwable) {
                    Exceptions.throwIfFatal(e)
                    io.reactivex.plugins.RxJavaPlugins.onError(e)
                    val npe = NullPointerException("Actually not, but can't pass out an exception otherwise...")
                    npe.initCause(e)
                    throw npe
                }
            }
        }
    }
}
