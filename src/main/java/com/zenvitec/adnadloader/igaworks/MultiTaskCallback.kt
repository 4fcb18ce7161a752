/*
 * Holds two captured values and a kind number, and lets one class act as many RxJava, RxJava 1 and
 * listener callbacks. Each override casts firstArg and secondArg to the types it needs and either
 * does the work inline or passes them to a static handler. Where one interface serves several
 * uses, kind picks the branch. In the campaign path, the kind 5 apply builds a Maybe pipeline that
 * creates a kind 6 callback for each installation result; that callback builds the request, makes
 * the call and adjusts the expiry. Values that do not match the chosen kind fail their casts with
 * ClassCastException.
 */
package com.zenvitec.adnadloader.igaworks

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.text.TextUtils

import com.zenvitec.bi.data.repository.event.ErrorLogConsumer
import com.zenvitec.buzzad.benefit.core.ad.CampaignEventDispatcher
import com.zenvitec.buzzad.benefit.core.ad.EventRequestListener
import com.zenvitec.buzzad.benefit.extauth.presentation.ExternalAuthViewManager
import com.zenvitec.buzzad.benefit.pop.pedometer.ActionConsumer
import com.zenvitec.buzzad.benefit.pop.potto.PottoConsumer
import com.zenvitec.buzzad.benefit.pop.potto.PottoErrorConsumer
import com.zenvitec.buzzad.benefit.pop.util.ResultFilter
import com.zenvitec.buzzad.benefit.pop.util.SafeDispatchConsumer
import com.zenvitec.buzzad.benefit.presentation.click.LoginClosedHandler
import com.zenvitec.buzzad.benefit.presentation.click.LoginCommand
import com.zenvitec.buzzad.benefit.presentation.feed.FeedRemoteConfigService
import com.zenvitec.buzzad.benefit.presentation.feed.config.FeedBannerConfig
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedAdViewModel
import com.zenvitec.buzzad.benefit.presentation.video.usecase.RequestClickBeaconUsecase
import com.google.firebase.inappmessaging.internal.ImpressionStorageClient
import com.google.firebase.inappmessaging.internal.InAppMessageStreamManager
import com.google.firebase.inappmessaging.internal.InstallationIdResult
import com.google.firebase.inappmessaging.internal.Logging
import com.google.firebase.inappmessaging.internal.RateLimiterClient
import com.google.firebase.inappmessaging.model.RateLimit
import com.google.internal.firebase.inappmessaging.v1.RateLimitProto
import com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpressionList
import com.google.internal.firebase.inappmessaging.v1.sdkserving.ClientAppInfo
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsRequest
import com.google.internal.firebase.inappmessaging.v1.sdkserving.FetchEligibleCampaignsResponse
import com.google.developers.mobile.targeting.proto.ClientSignals
import com.dordavel.channel.plugin.android.activity.chat.ChatActivity
import com.dordavel.channel.plugin.android.activity.lounge.LoungePresenter
import com.dordavel.channel.plugin.android.global.Api
import com.dordavel.channel.plugin.android.model.rest.Message
import com.dordavel.channel.plugin.android.network.ApiCaller
import com.dordavel.channel.plugin.android.network.RetrofitException
import com.dordavel.channel.plugin.android.selector.TranslationSelector
import com.dordavel.channel.plugin.android.store.binder.Binder3
import com.dordavel.channel.plugin.android.store.binder.Binder6
import com.dordavel.channel.plugin.android.store.binder.Binder8
import com.dordavel.channel.plugin.android.view.dialog.bottom_sheet.listener.OnIconButtonClickListener
import rx.functions.Action1
import rx.functions.Action3
import rx.functions.Action6
import rx.functions.Action8
import rx.functions.Func1

import io.reactivex.Maybe
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import retrofit2.Response

/**
 * Shared callback whose behaviour is chosen by [kind]; [firstArg] and [secondArg] hold the captured values.
 */
class MultiTaskCallback(
    @JvmField
    val firstArg: Any?,
    @JvmField
    val secondArg: Any?,
    @JvmField
    val kind: Int
) : io.reactivex.functions.Function<Any, Any>,
    io.reactivex.functions.BiConsumer<Any?, Any?>,
    io.reactivex.functions.Action,
    io.reactivex.CompletableOnSubscribe,
    io.reactivex.functions.Consumer<Any?>,
    OnIconButtonClickListener,
    ApiCaller.ErrorFunction,
    Action1<Any?>,
    SingleOnSubscribe<Any?> {
    /**
     * Kind 5 returns a Maybe for the whole fetch pipeline. Kind 6 runs one fetch for a single
     * installation result and returns the response. Any other kind returns an entry from a
     * rate-limit counter.
     */
    override fun apply(v: Any): Any {
        when (kind) {
            5 -> {
                val manager = firstArg as InAppMessageStreamManager
                val idResults = secondArg as Maybe<InstallationIdResult>
                val impressions = v as CampaignImpressionList
                // When manager.n reports that automatic data collection is off, this returns
                // Maybe.just(InAppMessageStreamManager.a()) at once, so no installation result is
                // read and no request is sent.
                if (!manager.n.isAutomaticDataCollectionEnabled) {
                    Logging.logi("Automatic data collection is disabled, not attempting campaign fetch from service.")
                    return Maybe.just(InAppMessageStreamManager.a())
                }
                // Only installation results that pass ResultFilter.INSTANCE reach the kind 6
                // callback, which captures the manager and the impressions. If nothing passes, the
                // same fallback value used in the disabled case is emitted.
                val fetched = idResults.filter(ResultFilter.INSTANCE).map(MultiTaskCallback(manager, impressions, 6))
                    .switchIfEmpty(Maybe.just(InAppMessageStreamManager.a()))
                // Each stage wraps the previous one, so these consumers run in the order listed
                // here. The last stage adds only the error consumer.
                val logged = fetched.doOnSuccess(ErrorLogConsumer.INSTANCE)
                val dispatched = logged.doOnSuccess(SafeDispatchConsumer(manager, 5))
                val consumed = dispatched.doOnSuccess(PottoConsumer(manager.j, 3))
                val checked = consumed.doOnSuccess(ActionConsumer(manager.k, 5))
                // Errors from the fetch or from any success consumer reach PottoErrorConsumer and
                // are then swallowed. The Maybe completes empty and does not signal an error
                // downstream.
                return checked.doOnError(PottoErrorConsumer.SERVICE_FETCH_ERROR)
                    .onErrorResumeNext(Maybe.empty())
            }
            6 -> {
                val manager = firstArg as InAppMessageStreamManager
                val impressions = secondArg as CampaignImpressionList
                val idResult = v as InstallationIdResult
                val apiClient = manager.e
                Logging.logi("Fetching campaigns from service.")
                try {
                    // If the provider cannot be installed, the exception is printed and ignored,
                    // and the fetch still goes ahead.
                    com.google.android.gms.security.ProviderInstaller.installIfNeeded(apiClient.e.a)
                } catch (error: com.google.android.gms.common.GooglePlayServicesNotAvailableException) {
                    error.printStackTrace()
                } catch (error: com.google.android.gms.common.GooglePlayServicesRepairableException) {
                    error.printStackTrace()
                }
                val grpcClient = apiClient.a.get()

                // Request: project, impressions, client signals and app info
                val requestBuilder = FetchEligibleCampaignsRequest.newBuilder()
                val app = apiClient.b
                requestBuilder.setProjectNumber(app.options.gcmSenderId)
                requestBuilder.addAllAlreadySeenCampaigns(impressions.alreadySeenCampaignsList)

                val signalsBuilder = ClientSignals.newBuilder()
                signalsBuilder.setPlatformVersion(Build.VERSION.SDK_INT.toString())
                signalsBuilder.setLanguageCode(Locale.getDefault().toString())
                signalsBuilder.setTimeZone(TimeZone.getDefault().id)
                // A missing package gives null here, and TextUtils.isEmpty treats null as empty,
                // so the app version is left unset.
                val versionName: String? = try {
                    apiClient.c.packageManager.getPackageInfo(apiClient.c.packageName, 0).versionName
                } catch (error: PackageManager.NameNotFoundException) {
                    Logging.loge(StringBuilder("Error finding versionName : ").append(error.message).toString())
                    null
                }
                if (!TextUtils.isEmpty(versionName)) {
                    signalsBuilder.setAppVersion(versionName)
                }
                requestBuilder.setClientSignals(signalsBuilder.build())

                val appInfoBuilder = ClientAppInfo.newBuilder()
                appInfoBuilder.setGmpAppId(app.options.applicationId)
                appInfoBuilder.setAppInstanceId(idResult.installationId())
                appInfoBuilder.setAppInstanceIdToken(idResult.installationTokenResult().token)
                requestBuilder.setRequestingClientApp(appInfoBuilder.build())
                val request = requestBuilder.build()

                // Blocking call with a 30 second deadline
                val fetchResponse = grpcClient.fetchEligibleCampaigns(request)
                // The response is kept only if its expiry is between one minute and three days past
                // apiClient.d.now(). With now at 1,000,000 that range is 1,060,000 to 260,200,000
                // inclusive.
                if (fetchResponse.expirationEpochTimestampMillis >= TimeUnit.MINUTES.toMillis(1L) + apiClient.d.now()) {
                    if (fetchResponse.expirationEpochTimestampMillis <= TimeUnit.DAYS.toMillis(3L) + apiClient.d.now()) {
                        return fetchResponse
                    }
                }
                // Outside the accepted range: replace it with one day from now. With now at
                // 1,000,000 the stored value is 87,400,000.
                val expiration = TimeUnit.DAYS.toMillis(1L) + apiClient.d.now()
                // The replacement keeps the fetched message list unchanged. Only the expiry is
                // replaced.
                return FetchEligibleCampaignsResponse(fetchResponse.messagesList, expiration)
            }
            else -> {
                val client = firstArg as RateLimiterClient
                val message = secondArg as RateLimit
                val counter = v as RateLimitProto.RateLimit
                // Returns the counter stored under message.limiterKey(), or the value of
                // client.c() when that key has no entry.
                return counter.getLimitsOrDefault(message.limiterKey(), client.c())
            }
        }
    }

    /**
     * Requests the URLs one after another on the subscribing thread and completes only after the
     * loop ends. If an element is not a String, the cast throws and the loop stops before
     * onComplete, so the Completable ends with that error.
     */
    override fun subscribe(cVar: io.reactivex.CompletableEmitter) {
        val eventUrls = firstArg as Collection<*>
        val usecase = secondArg as RequestClickBeaconUsecase
        for (url in eventUrls) {
            usecase.videoEventDispatcher.requestEventUrl(url as String)
        }
        cVar.onComplete()
    }

    /**
     * kind 2 loads the banner config, and any other kind keeps secondArg, wrapped by
     * Maybe.just, as the storage client's in-memory impressions.
     */
    override fun run() {
        when (kind) {
            2 -> {
                val qVar = firstArg as SingleEmitter<Any>
                val service = secondArg as FeedRemoteConfigService
                // If the subscriber has already disposed, nothing is read, and neither onSuccess
                // nor onError is called.
                if (!qVar.isDisposed) {
                    try {
                        val config = service.remoteConfig.getString("adn_banner", "")
                        val bannerConfig = service.gson.fromJson<FeedBannerConfig>(config, FeedBannerConfig::class.java)
                        // If Gson returns null, a default-constructed FeedBannerConfig is
                        // delivered, so the Single never carries null.
                        qVar.onSuccess(bannerConfig ?: FeedBannerConfig())
                    } catch (e: Exception) {
                        // Any exception from reading the remote value or parsing its JSON ends the
                        // Single with that error.
                        qVar.onError(e)
                    }
                }
            }

            else -> {
                (firstArg as ImpressionStorageClient).b = Maybe.just(secondArg as CampaignImpressionList)
            }
        }
    }

    /**
     * Nullable casts let null through for all four arguments. p1 is passed on as a Boolean and p2
     * as a Throwable, and either may be null.
     */
    override fun accept(p1: Any?, p2: Any?) {
        LoginClosedHandler.handleClosed(firstArg as LoginCommand?, secondArg as ExternalAuthViewManager?, p1 as Boolean?, p2 as Throwable?)
    }

    /**
     * This does not override anything and is reached through the nested Func. It passes firstArg
     * and secondArg as the two strings for Api.request, together with the map.
     */
    fun call(param: Map<*, *>?): Any? {
        return Api.request(firstArg as String?, secondArg as String?, param)
    }

    /**
     * Passes the Retrofit error to LoungePresenter.handleError with the captured presenter and
     * string, and does nothing else here.
     */
    override fun call(errorRC: RetrofitException?) {
        LoungePresenter.handleError(firstArg as LoungePresenter?, secondArg as String?, errorRC)
    }

    /**
     * Kind 11 delivers a translation map, and kinds 12 and 13 go to Binder3 and Binder6. Every
     * other kind, including 0 and 5, takes the Binder8 branch.
     */
    override fun call(iFileType: Any?) {
        when (kind) {
            11 -> {
                TranslationSelector.deliverTranslation(firstArg as Action1<*>?, secondArg as String?, iFileType as Map<*, *>?)
            }
            12 -> {
                Binder3.dispatch(firstArg as Binder3<*, *, *>?, secondArg as Action3<*, *, *>?, iFileType)
            }
            13 -> {
                Binder6.dispatch(firstArg as Binder6<*, *, *, *, *, *>?, secondArg as Action6<*, *, *, *, *, *>?, iFileType)
            }
            else -> {
                Binder8.dispatch(firstArg as Binder8<*, *, *, *, *, *, *, *>?, secondArg as Action8<*, *, *, *, *, *, *, *>?, iFileType)
            }
        }
    }

    /**
     * A click sends the captured activity and message to ChatActivity.handleMessageAction, and
     * both may be null.
     */
    override fun onButtonClick() {
        ChatActivity.handleMessageAction(firstArg as ChatActivity?, secondArg as Message?)
    }

    /**
     * Kind 0 reports the outcome of a Retrofit Response to the listener. Every other kind treats
     * the call as a banner failure for one feed item, whatever obj holds.
     */
    override fun accept(obj: Any?) {
        when (kind) {
            0 -> {
                val eventRequestListener = firstArg as EventRequestListener
                val campaignEventDispatcher = secondArg as CampaignEventDispatcher
                // This cast lets obj be used as a Response for the rest of the branch. A value
                // that is not a Response throws ClassCastException here, before the listener is
                // called.
                obj as Response<*>
                if (obj.isSuccessful) {
                    eventRequestListener.onSuccess()
                } else {
                    // On failure the listener gets an exception built from the status code in
                    // the response code.
                    eventRequestListener.onFailure(campaignEventDispatcher.rewardErrorFactory.createWithStatusCode(obj.code()))
                }
            }
            else -> {
                val feedAdViewModel = firstArg as FeedAdViewModel
                val feedListItem = secondArg as FeedListItem
                // The SDK_BANNER loading state is finished first, and only then is the error
                // reported for the captured item.
                feedAdViewModel.finishLoading(FeedAdViewModel.LoadingType.SDK_BANNER)
                feedAdViewModel.onBannerError(feedListItem)
            }
        }
    }

    /**
     * The whole Single is handed to IgaworksBannerProvider.loadBanner. That method holds the
     * emitter, so it decides whether and when success or error is signalled.
     */
    override fun subscribe(qVar: SingleEmitter<Any?>) {
        IgaworksBannerProvider.loadBanner(firstArg as Context, secondArg as IgaworksBannerProvider, qVar)
    }

    /** The Func1 side: its call(Object) would clash with Action1's in one JVM class. */
    class Func(firstArg: Any?, secondArg: Any?, kind: Int) : Func1<Map<*, *>?, Any?> {
        /**
         * call(Map) never reads kind, so the kind given to this wrapper does not change its
         * behaviour.
         */
        private val callback = MultiTaskCallback(firstArg, secondArg, kind)
        override fun call(param: Map<*, *>?): Any? = callback.call(param)
    }
}
