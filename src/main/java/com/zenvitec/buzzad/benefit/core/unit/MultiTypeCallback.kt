/*
 * Routes callbacks from several libraries through one class. Each interface method casts the fixed
 * `target`, and usually its argument, to the type a branch needs, and calls into that object. For
 * `apply`, `call` and `accept`, the integer `kind` picks the branch, so the same number means
 * different things in different methods. The other methods ignore `kind` altogether. The
 * `target`/`kind` pair is set once at construction, and nothing checks it then. A pair that
 * doesn't match fails with ClassCastException only when a callback fires.
 */
package com.zenvitec.buzzad.benefit.core.unit

import android.database.Cursor
import android.view.View

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

import com.zenvitec.buzzad.benefit.core.ad.ImpressionUrlBuilder
import com.zenvitec.buzzad.benefit.core.point.BuzzAdPointConfig
import com.zenvitec.buzzad.benefit.pop.eventbus.PedometerStepEvent
import com.zenvitec.buzzad.benefit.pop.eventbus.PopControlServiceShowPop
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerPopHeaderViewAdapter
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerViewModel
import com.zenvitec.buzzad.benefit.pop.popicon.PopHoverViewController
import com.zenvitec.buzzad.benefit.pop.preview.domain.model.PopParams
import com.zenvitec.buzzad.benefit.presentation.bridgepoint.BridgePointFragment
import com.zenvitec.buzzad.benefit.presentation.common.ImpressionTracker
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler
import com.zenvitec.buzzad.benefit.presentation.feed.ad.HtmlAdView
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedAdViewModel
import com.zenvitec.buzzad.benefit.presentation.notification.FirstFeedAdEmitter
import com.zenvitec.buzzad.benefit.presentation.notification.NotificationWorker
import com.zenvitec.buzzvideo.player.exo.ExoVideoPlayer
import com.zenvitec.buzzvideo.redux.PlayerEvents
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitor
import com.zenvitec.lib.session.data.source.SessionRemoteDataSource
import com.zenvitec.lib.unit.domain.model.settings.BenefitSettings
import com.google.android.datatransport.cct.CctTransportBackend
import com.google.android.datatransport.cct.internal.LogResponse
import com.google.android.datatransport.runtime.logging.Logging
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.exoplayer2.PlaybackParameters
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.util.ListenerSet
import com.google.firebase.inappmessaging.FirebaseInAppMessaging
import com.google.firebase.inappmessaging.FirebaseInAppMessagingDisplay
import com.google.firebase.inappmessaging.model.TriggeredInAppMessage
import com.google.internal.firebase.inappmessaging.v1.CampaignProto
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse
import com.dordavel.channel.plugin.android.ChannelActionHandler
import com.dordavel.channel.plugin.android.activity.chat.view.chat.ChatInteractionView
import com.dordavel.channel.plugin.android.activity.chat.viewholder.ProfileBotMessageHolder
import com.dordavel.channel.plugin.android.activity.lounge.LoungeActivity
import com.dordavel.channel.plugin.android.enumerate.StartButtonState
import com.dordavel.channel.plugin.android.model.rest.I18n
import com.dordavel.channel.plugin.android.model.rest.Message
import com.dordavel.channel.plugin.android.model.rest.User
import com.dordavel.channel.plugin.android.open.option.Language
import com.dordavel.channel.plugin.android.selector.GlobalSelector
import com.dordavel.channel.plugin.android.util.MessageUtils
import com.dordavel.channel.plugin.android.view.coordinator.GradientHeaderCoordinatorLayout
import com.dordavel.channel.plugin.android.view.handler.EditTextChangedListener
import com.dordavel.channel.plugin.android.view.video_player.AbsPopUpVideoPlayerView
import com.dordavel.com.google.android.exoplayer2.drm.DefaultDrmSessionEventListener
import com.dordavel.com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.dordavel.com.google.android.exoplayer2.util.EventDispatcher
import rx.functions.Action1

import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.internal.observers.ConsumerSingleObserver

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.HashSet
import java.util.Objects
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

import retrofit2.Response

/**
 * Both properties are read-only. Each branch assumes exactly one type for `target`, so one
 * instance only works through the interface methods whose branch matches that type.
 */
class MultiTypeCallback(
    val target: Any?,
    val kind: Int
) : io.reactivex.functions.Predicate<Any>, ImpressionTracker.OnImpressListener, SingleOnSubscribe<Any?>, io.reactivex.functions.Function<Any, Any?>, com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection<Any?>, SQLiteEventStore.Function<Any, Any?>, ListenerSet.Event<Player.EventListener>, Action1<Any?>, EditTextChangedListener, com.annimon.stream.function.Function<Any, Any?>, OnApplyWindowInsetsListener, EventDispatcher.Event<Any>, io.reactivex.functions.Consumer<Any?> {
    /**
     * One body serves the RxJava, annimon-stream and SQLiteEventStore Function interfaces. `kind`
     * values 0, 4, 5, 7 and 12 have their own branches. Every other value falls through to the
     * localization branch at the end.
     */
    override fun apply(o1: Any): Any? {
        if(kind == 0) {
            // The unit's settings must be a BenefitSettings, or the cast throws before
            // `settingsMapper` runs.
            val unit = o1 as com.zenvitec.lib.unit.domain.model.Unit
            return (target as UnitManager).settingsMapper.transform((unit.settings as BenefitSettings))
        } else if(kind == 4) {
            // The response may be null. It goes unchanged to the data source's static handler,
            // which produces the returned value.
            val result = o1 as Response<*>?
            return SessionRemoteDataSource.handleCreateSessionResponse(target as SessionRemoteDataSource, result)
        } else if(kind == 5) {
            // Sends the encoded request as a gzip-compressed JSON POST. Every outcome becomes an
            // HttpResponse of status code, redirect URL or null, and wait in milliseconds.
            val request = o1 as CctTransportBackend.HttpRequest
            return with(target as CctTransportBackend) {
                Objects.requireNonNull(target)
                Logging.d("CctTransportBackend", "Making request to: %s", request.url)

                val url = request.url
                val connection = url.openConnection() as HttpURLConnection
                // Connect timeout is 30000 ms; the read timeout comes from `readTimeout`.
                connection.connectTimeout = 30000
                connection.readTimeout = readTimeout
                connection.doOutput = true
                // Redirects are not followed automatically, so a 301, 302 or 307 comes back as a
                // status code and the branch below hands the new location to the caller.
                connection.instanceFollowRedirects = false
                connection.requestMethod = "POST"
                connection.setRequestProperty(
                    "User-Agent",
                    String.format("datatransport/%s android/", "3.1.0")
                )
                // This header is accurate only because the body is written through the
                // GZIPOutputStream below.
                connection.setRequestProperty("Content-Encoding", "gzip")
                connection.setRequestProperty("Content-Type", "application/json")
                connection.setRequestProperty("Accept-Encoding", "gzip")
                val apiKey = request.apiKey
                // The key header is sent only when `request.apiKey` is non-null.
                if (apiKey != null) {
                    connection.setRequestProperty("X-Goog-Api-Key", apiKey)
                }
                try {
                    // The nested `use` blocks close the gzip stream first, which writes its
                    // trailer, and only then close the connection's output stream. The encoder
                    // output is flushed before either closes.
                    connection.outputStream.use { os ->
                        GZIPOutputStream(os).use { gzippedOutputStream ->
                            val writer = BufferedWriter(OutputStreamWriter(gzippedOutputStream))
                            dataEncoder.encode(request.requestBody, writer)
                            writer.flush()
                        }
                    }
                } catch (e: ConnectException) {
                    Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                    return CctTransportBackend.HttpResponse(500, null, 0L)
                } catch (e: UnknownHostException) {
                    Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", e)
                    return CctTransportBackend.HttpResponse(500, null, 0L)
                } catch (e: IOException) {
                    Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                    return CctTransportBackend.HttpResponse(400, null, 0L)
                } catch (e: com.google.firebase.encoders.EncodingException) {
                    Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", e)
                    return CctTransportBackend.HttpResponse(400, null, 0L)
                }
                // Only the writing step is inside the try, so an IOException thrown while reading
                // the status here propagates to the caller.
                val responseCode = connection.responseCode
                Logging.i("CctTransportBackend", "Status Code: $responseCode")
                Logging.i("CctTransportBackend", "Content-Type: " + connection.getHeaderField("Content-Type"))
                Logging.i("CctTransportBackend", "Content-Encoding: " + connection.getHeaderField("Content-Encoding"))
                // Only 301, 302 and 307 count as redirects here. Any other 3xx code goes through
                // the non-200 branch below.
                if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
                    val redirect = connection.getHeaderField("Location")
                    return CctTransportBackend.HttpResponse(
                        responseCode,
                        URL(redirect),
                        0L
                    )
                }
                // Example: a 404 returns HttpResponse(404, null, 0) and the body is never read.
                if (responseCode != 200) {
                    return CctTransportBackend.HttpResponse(responseCode, null, 0L)
                }
                val inputStream = connection.inputStream

                return inputStream.use {
                    val inputStream1: InputStream =
                        if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                            GZIPInputStream(it)
                        } else {
                            it
                        }
                    // Each `return` inside a `use` block leaves `apply` directly. Each block still
                    // closes its stream on the way out.
                    return inputStream1.use {
                        val response = LogResponse.fromJson(
                            BufferedReader(InputStreamReader(it))
                        )
                        // A 200 result has no redirect URL; its third value is the server's wait.
                        return CctTransportBackend.HttpResponse(
                            responseCode,
                            null,
                            response.nextRequestWaitMillis
                        )
                    }
                }
            }
        } else if(kind == 7) {
            // Groups the cursor's rows into the caller's map, keyed by the long in column 0.
            // Columns 1 and 2 form one Metadata entry for that key. The map itself is the result,
            // and the method returns null. Example: rows (5,a,x), (5,b,y) and (9,a,z) give {5:
            // {(a,x), (b,y)}, 9: {(a,z)}}.
            val tagsById = target as MutableMap<Long, MutableSet<Any>>
            val cursor = o1 as Cursor
            // Reading starts from the cursor's current position. An empty cursor leaves the map
            // unchanged. The cursor is not closed here.
            while (cursor.moveToNext()) {

                val schedulerId = cursor.getLong(0)

                var tags = tagsById[schedulerId]
                // A key's set is created on its first row and reused for the rows that follow.
                if (tags == null) {
                    tags = HashSet()
                    tagsById[schedulerId] = tags
                }
                tags.add(
                    SQLiteEventStore.Metadata(
                        cursor.getString(1),
                        cursor.getString(2)
                    )
                )
            }
            return null
        } else if(kind == 12) {
            // Used for `kind` 12. The target is a string key and the user may be null.
            val user = o1 as User?
            return ProfileBotMessageHolder.getUserProfileValue(target as String?, user)
        } else {
            // Reached for every `kind` not handled above, with the target taken as the Language to
            // localize into.
            val i18n = o1 as I18n?
            return MessageUtils.getLocalizedText(target as Language?, i18n)
        }
    }

    /**
     * Ignores both `kind` and `view`. If an ad is present and already impressed, nothing happens.
     * Otherwise impression URLs are sent at most once per ad, and the listener is notified even
     * when there is no current ad.
     */
    override fun onImpress(view: View?) {
        val htmlAdView = target as HtmlAdView
        val ad = htmlAdView.currentAd
        if (ad == null || !ad.isImpressed()) {
            val currentAd = htmlAdView.currentAd
            if (currentAd != null) {
                // The ad is marked before its URLs are sent, so a repeated impression callback for
                // the same ad takes the early skip above.
                currentAd.markAsImpressed()
                for (impressionUrl in currentAd.impressionUrls) {
                    // Each impression URL gets the view's session id added before it is
                    // dispatched, so one request goes out per URL.
                    val modifiedImpressionUrl: String =
                        ImpressionUrlBuilder.Builder(impressionUrl)
                            .sessionId(htmlAdView.sessionId)
                            .build()
                    htmlAdView.campaignEventDispatcher.requestImpression(modifiedImpressionUrl)
                }
            }
            // The listener is optional. A null listener just skips the notification.
            htmlAdView.htmlAdEventListener?.onImpressed()
        }
    }

    override fun call(o1: Any?) {
        // Kinds 10, 13 and 14 have branches of their own. Every other value, 0 included, is
        // treated as the muted-start callback for the video player.
        when (kind) {
            10 -> {
                ChannelActionHandler.onAppForegroundChanged(target as ChannelActionHandler, o1 as Boolean?)
            }
            13 -> {
                LoungeActivity.updateNewChatButton(target as LoungeActivity, o1 as StartButtonState?)
            }
            14 -> {
                val message = o1 as Message?
                GlobalSelector.dispatchPopupMessage(target as Action1<Message>, message)
            }
            else -> {
                val o = o1 as Long?
                AbsPopUpVideoPlayerView.startMuted(target as AbsPopUpVideoPlayerView, o)
            }
        }
    }

    /**
     * ExoPlayer's ListenerSet runs this once per registered listener. Here the target is the new
     * PlaybackParameters value passed to each one.
     */
    override fun invoke(b1: Player.EventListener) {
        b1.onPlaybackParametersChanged((target as PlaybackParameters))
    }

    /**
     * Insets are passed through unchanged to the layout's static handler, and its result is
     * returned as the consumed insets.
     */
    override fun onApplyWindowInsets(view: View, h1: WindowInsetsCompat): WindowInsetsCompat {
        return GradientHeaderCoordinatorLayout.handleApplyWindowInsets((target as GradientHeaderCoordinatorLayout), view, h1)
    }

    /**
     * Nothing here calls the emitter directly. The Single completes only when FirstFeedAdEmitter,
     * which receives both the emitter and the handler, reports the preload's outcome.
     */
    override fun subscribe(emitter: SingleEmitter<Any?>) {
        val notificationWorker = target as NotificationWorker

        notificationWorker.logTag.let {
            BuzzLog.d(it, "BuzzAdPush preload")
        }

        // The handler is built for the unit id in the worker's push configuration, which decides
        // which feed is preloaded.
        var feedHandler =  FeedHandler(notificationWorker.pushConfig.unitId)

        feedHandler.preload(FirstFeedAdEmitter(notificationWorker, feedHandler, emitter as SingleEmitter<Boolean>))
    }

    /**
     * Kinds 0 to 7 each have a branch. Any other value treats the target as a ThickContent
     * campaign and only logs.
     */
    override fun accept(o1: Any?) {
        if (kind == 0) {
            val adapter = target as PedometerPopHeaderViewAdapter
            val event: PedometerStepEvent = o1 as PedometerStepEvent

            BuzzLog.d("PedometerPopHeaderViewAdapter", "registerRxBus onStep " + event.count)

            val pedometerPopListener: PedometerPopHeaderViewAdapter.PopPedometerHeaderEventListener? = adapter.listener
            // With no listener attached, the step count is logged but goes nowhere.
            pedometerPopListener?.onStepChanged(event.count)
        } else if (kind == 1) {
            val viewModel = target as PedometerViewModel
            BuzzLog.e(viewModel.TAG, o1 as Throwable)
        } else if (kind == 2) {
            val controller = target as PopHoverViewController
            val event: PopControlServiceShowPop = o1 as PopControlServiceShowPop
            val popParams: PopParams = event.popParams

            BuzzLog.d("PopHoverViewController", "PopControlServiceShowPop")
            // The session is stored on both the controller and its holder before `showPop`, so the
            // pop shown next already sees the new session.
            controller.popEventSession = popParams.popEventSession
            controller.popEventSessionHolder.setPopEventSession(popParams.popEventSession)
            controller.showPop(popParams)
        } else if (kind == 3) {
            // Stores the new point config, then updates the views. `binding!!` throws if the
            // fragment's view has already been destroyed.
            val fragment = target as BridgePointFragment
            fragment.pointConfig = o1 as BuzzAdPointConfig

            fragment.binding!!.bridgePointLayout.setTotal(
                    fragment.requireContext(),
                    fragment.pointConfig!!.minRedeemAmount
            )

            // The description's current text is used as the format pattern, so it must still hold
            // a placeholder for the minimum redeem amount when this runs.
            fragment.binding!!.bridgePointDescription.text =
                String.format(
                    fragment.binding!!.bridgePointDescription.text.toString(),
                    fragment.pointConfig!!.minRedeemAmount
                )

            // The balance result is delivered on the main thread, because the consumers write to
            // views.
            val balance = fragment.pointManager
                .balance
                .observeOn(AndroidSchedulers.mainThread())
            val observer = ConsumerSingleObserver(
                com.zenvitec.buzzad.benefit.BenefitMultiConsumer(fragment, 7),
                com.zenvitec.buzzad.benefit.BenefitMultiCallback(fragment, 3)
            )
            balance.subscribe(observer)
            // The observer is added to the fragment's disposables, so clearing them also cancels a
            // pending balance request.
            fragment.disposables.add(observer)
        } else if (kind == 4) {
            val viewModel = target as FeedAdViewModel
            val throwable: Throwable = o1 as Throwable
            BuzzLog.e(
                "FeedAdViewModel",
                throwable.toString(),
                throwable)
            // Items are still published after the error, and the loading state is cleared last, so
            // the feed doesn't stay in its loading state.
            viewModel.publishFeedListItems()
            viewModel.error.value = throwable
            viewModel.removeLoadingType(FeedAdViewModel.LoadingType.FEED_LIST_ITEM)
        } else if (kind == 5)  {
            val player = target as ExoVideoPlayer
            val p: Pair<Long?, Long?> = o1 as Pair<Long?, Long?>
            // Progress is published only when both values are present. Example: Pair(1500, 60000)
            // emits ProgressChanged(1500, 60000) and records both values, while Pair(null, 60000)
            // does nothing.
            if (p.first != null && p.second != null) {
                player.playerEvents.onNext(PlayerEvents.ProgressChanged(p.first!!.toLong(), p.second!!.toLong()))
                player.lastPublishedProgressPosition = p.first!!.toLong()
                player.lastPublishedProgressTotalDuration = p.second!!.toLong()
            }
        } else if (kind == 6) {
            val display = target as FirebaseInAppMessaging
            val model: TriggeredInAppMessage = o1 as TriggeredInAppMessage
            val fiam: FirebaseInAppMessagingDisplay? = display.fiamDisplay
            // With no display registered, the triggered message is dropped without any log.
            if (fiam != null) {
                val message = model.inAppMessage
                val callbacksFactory = display.displayCallbacksFactory
                val campaignId = model.triggeringEvent
                fiam.displayMessage(
                    message, callbacksFactory.generateDisplayCallback(
                        message,
                        campaignId
                    )
                )
            }
        } else if (kind == 7) {
            (target as com.google.firebase.inappmessaging.internal.CampaignCacheClient).d = o1 as FetchEligibleCampaignsResponse?
        }
        else {
            // Reached for any `kind` above 7. Payload cases other than vanilla and experimental
            // log nothing.
            val campaign = target as CampaignProto.ThickContent
            val impressed = o1 as Boolean?
            if (campaign.payloadCase == CampaignProto.PayloadCase.VANILLA_PAYLOAD) {
                com.google.firebase.inappmessaging.internal.Logging.logd(
                    String.format("Already impressed campaign %s ? : %s", campaign.vanillaPayload.campaignId, impressed)
                )
            } else if (campaign.payloadCase == CampaignProto.PayloadCase.EXPERIMENTAL_PAYLOAD) {
                com.google.firebase.inappmessaging.internal.Logging.logd(
                    String.format("Already impressed experiment %s ? : %s", campaign.experimentalPayload.campaignId, impressed)
                )
            }
        }
    }

    /**
     * Ignores `kind`. The caller running this critical section receives whatever
     * `loadClientMetrics` returns.
     */
    override fun execute(): Any? {
        return (target as com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore).loadClientMetrics()
    }

    override fun test(o1: Any): Boolean {
        // The BooleanRef is a mutable box held by this instance, so any value the check stores in
        // it carries over to later calls of `test`.
        return SettingsMonitor.shouldCheckSettings((target as kotlin.jvm.internal.Ref.BooleanRef), o1 as Long?)
    }

    override fun sendTo(o1: Any) {
        // A null listener is skipped. The target is the exception reported to each listener the
        // dispatcher passes in.
        val listener = o1 as DefaultDrmSessionEventListener?
        listener?.onDrmSessionManagerError(target as DefaultDrmSessionManager.MissingSchemeDataException)
    }

    override fun onWatchedTextChanged(text: String?) {
        // Typing changes pass straight to the view's static handler, and the text may be null.
        ChatInteractionView.onTypingTextChanged(target as ChatInteractionView, text)
    }


}
