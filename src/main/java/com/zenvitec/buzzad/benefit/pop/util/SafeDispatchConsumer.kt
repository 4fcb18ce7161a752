package com.zenvitec.buzzad.benefit.pop.util

import android.support.v4.media.f
import androidx.appcompat.j
import com.zenvitec.adnadloader.five.LambdaFunction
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
import com.google.firebase.inappmessaging.internal.y
import io.reactivex.functions.Consumer
import io.reactivex.g
import io.reactivex.internal.operators.maybe.h
import java.util.Objects

/**
 * Consumer shared by several callbacks; [caseId] selects which one runs against [target].
 */
class SafeDispatchConsumer constructor(
    @JvmField val target: Any,
    @JvmField val caseId: Int
) : Consumer<Any?> {
    /**
     * Each case casts target and t to fixed types; any caseId other than 0 to 4 takes the last
     * branch.
     */
    override fun accept(t: Any?) {
        when (caseId) {
            0 -> {
                val popRemoteConfig = target as PopRemoteConfig
                BuzzLog.e(popRemoteConfig.tag, "Failure to fetch unit Settings", t as Throwable)
            }
            1 -> {
                val viewModel = target as FeedViewModel
                // A null config leaves the current banner config unchanged.
                val config = t as FeedBannerConfig?
                if (config != null) {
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
                // Order matters: beacons are tracked and loading is cleared before the item is
                // replaced.
                store.dispatch(TrackerAction.TrackClickBeacons)
                store.dispatch(PlayerEvents.Loading(false))
                store.dispatch(CampaignAction.UpdateVideoItem(item))
                // Playback restarts only while the video is visible.
                if ((store.state as BuzzVideoAppStateContainer).buzzVideoState().visible) {
                    store.dispatch(VideoAction.Play)
                }
            }
            else -> {
                val manager = target as y
                val response = t as com.google.internal.firebase.inappmessaging.v1.sdkserving.e
                val storageClient = manager.g
                // A set, so a campaign listed in several contents is kept once.
                val campaignIds = HashSet<String>()
                // Each content gives one id: from w() for a vanilla payload, otherwise from r().
                for (content in response.s()) {
                    campaignIds.add(
                        if (content.t() == com.google.internal.firebase.inappmessaging.v1.c.c_2.VANILLA_PAYLOAD)
                            content.w().q() else content.r().q()
                    )
                }
                com.google.android.material.shape.d.j(
                    f.b("Potential impressions to clear: ").append(campaignIds.toString()).toString()
                )
                val impressions = storageClient.a().b(com.google.firebase.inappmessaging.internal.t.c)
                // The impression list is passed through this function along with the collected
                // campaign ids.
                val function = LambdaFunction(storageClient, campaignIds, 4)
                val observer: g = io.reactivex.internal.observers.i()
                Objects.requireNonNull(observer, "observer is null")
                try {
                    val parent = h.a<Any?>(observer, function)
                    observer.onSubscribe(parent)
                    impressions.a(parent)
                } catch (e: NullPointerException) {
                    throw e
                } catch (e: Throwable) {
                    j.E(e)
                    io.reactivex.plugins.a.c(e)
                    val npe = NullPointerException("Actually not, but can't pass out an exception otherwise...")
                    npe.initCause(e)
                    throw npe
                }
            }
        }
    }
}
