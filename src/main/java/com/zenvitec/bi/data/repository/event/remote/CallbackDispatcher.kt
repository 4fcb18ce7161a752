/*
 * Holds a target object, an argument object and an integer kind, and implements several RxJava and
 * callback interfaces at once so that one class can serve as many different callbacks. Each
 * override casts target, argument and the incoming value to the types that body expects, so a
 * mismatch between kind and the captured objects fails with ClassCastException. accept and the
 * Single subscribe branch on kind, call branches on kind with values 4 and 5, and run and the
 * Maybe subscribe ignore kind. The fields are set once at construction and never changed.
 */
package com.zenvitec.bi.data.repository.event.remote

import com.zenvitec.adnadloader.MultiDispatchCallback
import com.zenvitec.bi.data.repository.event.EventsDataSource
import com.zenvitec.adnadloader.SdkRenderer
import com.zenvitec.bi.data.model.EventData
import com.zenvitec.buzzad.benefit.core.ad.AdRequestParams
import com.zenvitec.buzzad.benefit.core.ad.CampaignEventDispatcher
import com.zenvitec.buzzad.benefit.core.ad.EventRequestListener
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.FetchAdUseCase
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.core.network.ApiException
import com.zenvitec.buzzad.benefit.presentation.feed.interstitial.FeedInterstitialPresenter
import com.zenvitec.buzzad.benefit.profile.data.repository.ProfileRepositoryImpl
import com.zenvitec.buzzad.benefit.profile.data.repository.SessionReadyReceiver
import com.zenvitec.buzzad.benefit.util.SessionReadyBroadcastManager
import com.zenvitec.buzzvideo.middlewares.VideoLoaderMiddleware
import com.zenvitec.buzzvideo.model.NetworkType
import com.zenvitec.buzzvideo.model.VideoError
import com.zenvitec.buzzvideo.redux.ErrorEvents
import com.zenvitec.buzzvideo.redux.PlayerEvents
import com.zenvitec.buzzvideo.redux.Store
import com.google.firebase.inappmessaging.internal.ClickLogTask
import com.google.firebase.inappmessaging.internal.ClickNotifyTask
import com.google.firebase.inappmessaging.internal.o
import com.dordavel.channel.plugin.android.action.UserAction
import com.dordavel.channel.plugin.android.model.rest.User
import com.dordavel.channel.plugin.android.store.binder.Binder5
import com.dordavel.channel.plugin.android.store.binder.Binder7
import rx.functions.Action0
import rx.functions.Action1
import rx.functions.Action5
import rx.functions.Action7
import io.reactivex.MaybeEmitter
import io.reactivex.MaybeOnSubscribe
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import org.json.JSONException
import org.json.JSONObject

/**
 * Shared callback holder; [kind] selects which callback body runs for the captured [target] and [argument].
 */
class CallbackDispatcher(
    val target: Any,
    val argument: Any,
    val kind: Int
) : SingleOnSubscribe<Any?>, io.reactivex.functions.Action, Action1<Any?>, io.reactivex.functions.Consumer<Any?>, MaybeOnSubscribe<Any?> {

    /**
     * Kind 0 reports an error to an event listener, kind 1 shows a rendered ad, and every other
     * kind reports a video loading failure; in kinds 0 and 2 the value must be a Throwable.
     */
    override fun accept(value: Any?) {
        when (kind) {
            0 -> {
                val listener = target as EventRequestListener
                val dispatcher = argument as CampaignEventDispatcher
                val throwable = value as Throwable
                // The dispatcher's error factory converts the raw throwable into the error object
                // the listener receives.
                listener.onFailure(dispatcher.rewardErrorFactory.createWithThrowable(throwable))
            }
            1 -> {
                val presenter = target as FeedInterstitialPresenter
                val ad = argument as Ad
                val sdkRenderer = value as SdkRenderer
                // The renderer is stored on the presenter before rendering, and the loading view
                // is hidden only after renderAd returns.
                presenter.sdkRenderer = sdkRenderer
                presenter.renderAd(sdkRenderer, ad)
                presenter.view.hideLoading()
            }
            else -> {
                val middleware = target as VideoLoaderMiddleware<*>
                val store = argument as Store<*>
                val throwable = value as Throwable
                // When connected, the error carries the throwable; when disconnected, only the
                // request type is sent and the throwable is dropped.
                if (middleware.isNetworkConnected) {
                    val type = NetworkType.RequestClickAndFetchVideoItem
                    val connected = VideoError.NetworkErrorOnConnected(type, throwable)
                    store.dispatch(ErrorEvents.Error(connected))
                } else {
                    val type = NetworkType.RequestClickAndFetchVideoItem
                    val disconnected = VideoError.NetworkDisconnected(type)
                    store.dispatch(ErrorEvents.Error(disconnected))
                }
                // Loading(false) is dispatched after the error in both branches, so the store
                // always leaves the loading state.
                store.dispatch(PlayerEvents.Loading(false))
            }
        }
    }

    /**
     * Kind 0 builds and queues an events upload; any other kind checks whether an anonymous ad
     * request may go ahead.
     */
    override fun subscribe(emitter: SingleEmitter<Any?>) {
        when (kind) {
            0 -> {
                val dataSource = target as EventsRemoteDataSource
                @Suppress("UNCHECKED_CAST")
                val events = argument as Collection<EventData>
                // Only the filtered events go into the body, but the unfiltered collection is the
                // one passed to RemoteEventsCallback.
                val filteredEvents: Collection<EventData> = dataSource.eventFilter.filterOut(events)
                val appInfo = dataSource.appInfoHolder.appInfo
                val body: JSONObject? = try {
                    val json = JSONObject()
                    json.put("events", dataSource.mapper.toJson(filteredEvents))
                    json.put("version", dataSource.paramsBuilder.version)
                    // The pattern ends in a literal 'Z', which is accurate only because the next
                    // line sets the zone to UTC; the format object is local to this call, so no
                    // other call shares it.
                    val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH)
                    dateFormat.timeZone = TimeZone.getTimeZone("UTC")
                    json.put("timestamp", dateFormat.format(Date()))
                    // app_id and guid are added only when app info is available; otherwise the
                    // body has no such keys.
                    if (appInfo != null) {
                        json.put("app_id", appInfo.appId)
                        json.put("guid", appInfo.eventGuid)
                    }
                    val params: Map<String, Any?> = dataSource.paramsBuilder.build()
                    // These entries are written after the fixed fields, and JSONObject.put
                    // replaces existing keys, so a builder param named version or timestamp
                    // overrides the earlier value.
                    for (key in params.keys) {
                        json.put(key, params[key])
                    }
                    json
                } catch (e: JSONException) {
                    null
                }
                if (body != null) {
                    // The same listener goes both to RemoteEventsCallback and, wrapped, to
                    // MultiDispatchCallback, so both callbacks feed one emitter.
                    val onResult = SaveEventsListener(emitter as SingleEmitter<Collection<EventData>>)
                    val request = EventsPostRequest(
                        dataSource.urlBuilder.url,
                        dataSource.headersBuilder.build(),
                        body,
                        RemoteEventsCallback(dataSource, onResult, events),
                        MultiDispatchCallback(onResult, 2)
                    )
                    // subscribe returns without emitting anything; the Single completes later,
                    // when the queued request calls back.
                    dataSource.requestQueue.add(request)
                } else {
                    emitter.onError(IllegalStateException("Building request body is failure"))
                }
            }
            else -> {
                val adRequestParams = target as AdRequestParams
                val fetchAdUseCase = argument as FetchAdUseCase
                // Success is emitted only for an anonymous request with no stored user id; a null
                // profile and a profile with a null userId both count as no user id.
                if (adRequestParams.isAnonymous) {
                    val userProfile: UserProfile? = fetchAdUseCase.profileRepository.userProfile
                    if (userProfile?.userId == null) {
                        emitter.onSuccess("")
                        return
                    }
                }
                // Reached for every non-anonymous request and for an anonymous one whose profile
                // has a user id.
                emitter.onError(ApiException("UserProfile is Required."))
            }
        }
    }

    /**
     * Ignores kind; target and argument must be the handler and the Firebase Action cast here.
     */
    override fun run() {
        val handler = target as o
        val action = argument as com.google.firebase.inappmessaging.model.Action
        val client = handler.f
        val message = handler.h
        // The id lookup with ClickLogTask and the fiam_action call run only when message.b.c is
        // false.
        if (!message.b.c) {
            client.c.getId().addOnSuccessListener(ClickLogTask(client, message, 1))
            client.d(message, "fiam_action", true)
        }
        // A ClickNotifyTask is submitted to the executor for each registered listener; run does
        // not wait for these tasks to finish.
        for (listener: com.google.firebase.inappmessaging.internal.k.a in client.f_3.a.values) {
            com.google.firebase.inappmessaging.internal.k.f_3.execute(ClickNotifyTask(listener, message, action, 1))
        }
    }

    /**
     * Ignores kind; the emitter is handed to SessionReadyReceiver, which is the only thing that
     * can complete the Maybe, because this method emits nothing itself.
     */
    override fun subscribe(emitter: MaybeEmitter<Any?>) {
        val repository = target as ProfileRepositoryImpl
        val userProfile = argument as UserProfile
        val manager = SessionReadyBroadcastManager()
        manager.registerSessionReadyBroadcastReceiver(
            repository.context,
            SessionReadyReceiver(manager, repository, emitter as MaybeEmitter<com.zenvitec.buzzad.benefit.profile.domain.repository.ProfileRepository.Error>),
            userProfile
        )
    }

    /**
     * Kind 4 forwards a profile update, kind 5 goes to Binder5, and every other kind goes to
     * Binder7.
     */
    override fun call(value: Any?) {
        when (kind) {
            4 -> UserAction.onProfileUpdated(target as Action0, argument as String, value as User)
            5 -> Binder5.dispatch(target as Binder5<*, *, *, *, *>, argument as Action5<*, *, *, *, *>, value)
            else -> Binder7.dispatch(target as Binder7<*, *, *, *, *, *, *>, argument as Action7<*, *, *, *, *, *, *>, value)
        }
    }
}
