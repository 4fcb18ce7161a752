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
import com.google.android.play.core.assetpacks.y0
import com.google.firebase.inappmessaging.internal.a0
import com.google.firebase.inappmessaging.internal.n0
import com.google.firebase.inappmessaging.internal.o0
import com.google.firebase.inappmessaging.internal.t
import com.google.firebase.inappmessaging.internal.y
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

import io.grpc.p0
import io.grpc.q
import io.reactivex.d
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.internal.operators.maybe.e
import io.reactivex.internal.operators.maybe.f
import io.reactivex.internal.operators.maybe.o
import io.reactivex.internal.operators.maybe.r
import io.reactivex.j

import java.util.Locale
import java.util.Objects
import java.util.TimeZone
import java.util.concurrent.TimeUnit

import retrofit2.b0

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
) : j,
    io.reactivex.functions.b<Any?, Any?>,
    io.reactivex.functions.a,
    d,
    OnIconButtonClickListener,
    ApiCaller.ErrorFunction,
    Func1<Map<*, *>?, Any?>,
    Action1<Any?>,
    SingleOnSubscribe<Any?> {
    /**
     * kind 5 builds the fetch pipeline and kind 6 performs the fetch for one id result. Any other
     * kind reads a value through the n0 passed in.
     */
    override fun apply(v: Any?): Any? {
        when (kind) {
            5 -> {
                val manager = firstArg as y
                val idResults = secondArg as io.reactivex.i<a0>
                val impressions = v as com.google.internal.firebase.inappmessaging.v1.sdkserving.b?
                if (!manager.n.a()) {
                    com.google.android.material.shape.d.m("Automatic data collection is disabled, not attempting campaign fetch from service.")
                    return io.reactivex.i.i(y.a())
                }
                val emptyConsumer = io.reactivex.internal.functions.a.d
                // Only id results that pass ResultFilter are mapped through the kind 6 branch. If
                // nothing passes, the result is the same value used when data collection is off.
                val fetched = o(f(idResults, ResultFilter.INSTANCE), MultiTaskCallback(manager, impressions, 6))
                    .l(io.reactivex.i.i(y.a()))
                // Each r() wraps the previous stage, so these consumers run in the order listed
                // here. The last stage adds only the error consumer.
                val logged = r(fetched, ErrorLogConsumer.INSTANCE, emptyConsumer)
                val dispatched = r(logged, SafeDispatchConsumer(manager, 5), emptyConsumer)
                val consumed = r(dispatched, PottoConsumer(manager.j, 3), emptyConsumer)
                val checked = r(consumed, ActionConsumer(manager.k, 5), emptyConsumer)
                return r(checked, emptyConsumer, PottoErrorConsumer.INSTANCE)
                    .j(e.a)
            }
            6 -> {
                val manager = firstArg as y
                val impressions = secondArg as com.google.internal.firebase.inappmessaging.v1.sdkserving.b
                val idResult = v as a0
                val apiClient = manager.e
                com.google.android.material.shape.d.m("Fetching campaigns from service.")
                // Failures from this call are only printed, and the fetch goes on.
                try {
                    com.google.android.gms.security.a.a(apiClient.e.a)
                } catch (error: com.google.android.gms.common.e) {
                    error.printStackTrace()
                } catch (error: com.google.android.gms.common.f) {
                    error.printStackTrace()
                }
                val grpcClient = apiClient.a.get()

                // Request: project, impressions, client signals and app info
                val requestBuilder = com.google.internal.firebase.inappmessaging.v1.sdkserving.d.u()
                val app = apiClient.b
                // a() is called before app.c is read, here and again for appForInfo.
                app.a()
                val projectNumber = app.c.e
                // Every write into requestBuilder.b, signalsBuilder.b, appInfoBuilder.b and
                // responseBuilder.b comes right after c(). Keep that pairing when adding fields.
                requestBuilder.c()
                com.google.internal.firebase.inappmessaging.v1.sdkserving.d.p(
                    requestBuilder.b as com.google.internal.firebase.inappmessaging.v1.sdkserving.d, projectNumber)
                val impressionList = impressions.q()
                requestBuilder.c()
                com.google.internal.firebase.inappmessaging.v1.sdkserving.d.q(
                    requestBuilder.b as com.google.internal.firebase.inappmessaging.v1.sdkserving.d, impressionList)

                val signalsBuilder = com.google.developers.mobile.targeting.proto.b.t()
                val sdkVersion = Build.VERSION.SDK_INT.toString()
                signalsBuilder.c()
                com.google.developers.mobile.targeting.proto.b.r(
                    signalsBuilder.b as com.google.developers.mobile.targeting.proto.b, sdkVersion)
                val locale = Locale.getDefault().toString()
                signalsBuilder.c()
                com.google.developers.mobile.targeting.proto.b.s(
                    signalsBuilder.b as com.google.developers.mobile.targeting.proto.b, locale)
                val timeZoneId = TimeZone.getDefault().id
                signalsBuilder.c()
                com.google.developers.mobile.targeting.proto.b.q(
                    signalsBuilder.b as com.google.developers.mobile.targeting.proto.b, timeZoneId)
                // A missing package is logged and gives null, so the request is still sent without
                // a version.
                val versionName: String? = try {
                    apiClient.c.packageManager.getPackageInfo(apiClient.c.packageName, 0).versionName
                } catch (error: PackageManager.NameNotFoundException) {
                    com.google.android.material.shape.d.k(
                        android.support.v4.media.f.b("Error finding versionName : ").append(error.message).toString())
                    null
                }
                // Both null and empty version names are left out of the signals.
                if (!TextUtils.isEmpty(versionName)) {
                    signalsBuilder.c()
                    com.google.developers.mobile.targeting.proto.b.p(
                        signalsBuilder.b as com.google.developers.mobile.targeting.proto.b, versionName)
                }
                val signals = signalsBuilder.a() as com.google.developers.mobile.targeting.proto.b
                requestBuilder.c()
                com.google.internal.firebase.inappmessaging.v1.sdkserving.d.r(
                    requestBuilder.b as com.google.internal.firebase.inappmessaging.v1.sdkserving.d, signals)

                val appInfoBuilder = com.google.internal.firebase.inappmessaging.v1.sdkserving.c.s()
                val appForInfo = apiClient.b
                appForInfo.a()
                val appId = appForInfo.c.b
                appInfoBuilder.c()
                com.google.internal.firebase.inappmessaging.v1.sdkserving.c.p(
                    appInfoBuilder.b as com.google.internal.firebase.inappmessaging.v1.sdkserving.c, appId)
                // The installation id and the token both come from the same idResult passed into
                // this branch.
                val installationId = idResult.a()
                appInfoBuilder.c()
                com.google.internal.firebase.inappmessaging.v1.sdkserving.c.q(
                    appInfoBuilder.b as com.google.internal.firebase.inappmessaging.v1.sdkserving.c, installationId)
                val token = idResult.b().a()
                appInfoBuilder.c()
                com.google.internal.firebase.inappmessaging.v1.sdkserving.c.r(
                    appInfoBuilder.b as com.google.internal.firebase.inappmessaging.v1.sdkserving.c, token)
                val appInfo = appInfoBuilder.a() as com.google.internal.firebase.inappmessaging.v1.sdkserving.c
                requestBuilder.c()
                com.google.internal.firebase.inappmessaging.v1.sdkserving.d.s(
                    requestBuilder.b as com.google.internal.firebase.inappmessaging.v1.sdkserving.d, appInfo)
                val request = requestBuilder.a() as com.google.internal.firebase.inappmessaging.v1.sdkserving.d

                // Blocking unary call with a 30 second deadline
                val stub = grpcClient.a
                val unit = TimeUnit.MILLISECONDS
                val channel = stub.a
                val baseOptions = stub.b
                Objects.requireNonNull(unit, "units")
                // 30000 ms becomes 30,000,000,000 ns for the deadline.
                val deadline = q(unit.toNanos(30000L))
                val timedOptions = io.grpc.c(baseOptions)
                timedOptions.a = deadline
                y0.r(channel, "channel")
                // The method descriptor is built once and cached in a static field. The second
                // null check inside the class lock stops two threads from both building it.
                var method = com.google.internal.firebase.inappmessaging.v1.sdkserving.f.a
                if (method == null) {
                    synchronized(com.google.internal.firebase.inappmessaging.v1.sdkserving.f::class.java) {
                        method = com.google.internal.firebase.inappmessaging.v1.sdkserving.f.a
                        if (method == null) {
                            method = p0(
                                p0.b.UNARY,
                                p0.a("google.internal.firebase.inappmessaging.v1.sdkserving.InAppMessagingSdkServing",
                                    "FetchEligibleCampaigns"),
                                io.grpc.protobuf.lite.b.a(com.google.internal.firebase.inappmessaging.v1.sdkserving.d.t()),
                                io.grpc.protobuf.lite.b.a(com.google.internal.firebase.inappmessaging.v1.sdkserving.e.q()),
                                true
                            )
                            com.google.internal.firebase.inappmessaging.v1.sdkserving.f.a = method
                        }
                    }
                }
                val executor = io.grpc.stub.c.d()
                val blockingOptions = timedOptions.e(io.grpc.stub.c.b, io.grpc.stub.c.c.BLOCKING)
                val callOptions = io.grpc.c(blockingOptions)
                callOptions.b = executor
                val call = channel.h(method, callOptions)
                // The flag keeps an interrupt from ending the wait early. The loop keeps running
                // queued work until the future is done, and the interrupt is restored afterwards.
                var interrupted = false
                val response = try {
                    val future = io.grpc.stub.c.b(call, request)
                    // Work for this call is queued on the executor set at callOptions.b, so this
                    // thread must keep running it or the future never completes.
                    while (!(future as com.google.common.util.concurrent.a<*>).isDone) {
                        try {
                            executor.b()
                        } catch (error: InterruptedException) {
                            interrupted = true
                            // The call is cancelled on interrupt, which should let the future
                            // finish so the loop can exit.
                            call.a("Thread interrupted", error)
                        }
                    }
                    // This point is reached only once the loop above has seen the future done.
                    io.grpc.stub.c.c(future)
                } catch (error: RuntimeException) {
                    // a() cancels the call and always throws
                    io.grpc.stub.c.a(call, error)
                    throw NullPointerException()
                } catch (error: Error) {
                    io.grpc.stub.c.a(call, error)
                    throw NullPointerException()
                } finally {
                    if (interrupted) {
                        // This runs in finally so the caller still sees the interrupt even when
                        // the call failed.
                        Thread.currentThread().interrupt()
                    }
                }

                val fetchResponse = response as com.google.internal.firebase.inappmessaging.v1.sdkserving.e
                // The response is kept only if r() is between one minute and three days past
                // apiClient.d.a(). With apiClient.d.a() at 1,000,000 that range is 1,060,000 to
                // 260,200,000 inclusive.
                if (fetchResponse.r() >= TimeUnit.MINUTES.toMillis(1L) + apiClient.d.a()) {
                    if (fetchResponse.r() <= TimeUnit.DAYS.toMillis(3L) + apiClient.d.a()) {
                        return fetchResponse
                    }
                }
                // Outside the accepted range: replace it with one day from now
                val responseBuilder = fetchResponse.W() as com.google.internal.firebase.inappmessaging.v1.sdkserving.e.b
                // A rejected value becomes one day past apiClient.d.a(). With apiClient.d.a() at
                // 1,000,000 the stored value is 87,400,000.
                val expiration = TimeUnit.DAYS.toMillis(1L) + apiClient.d.a()
                responseBuilder.c()
                com.google.internal.firebase.inappmessaging.v1.sdkserving.e.p(
                    responseBuilder.b as com.google.internal.firebase.inappmessaging.v1.sdkserving.e, expiration)
                return responseBuilder.a() as com.google.internal.firebase.inappmessaging.v1.sdkserving.e
            }
            else -> {
                val client = firstArg as o0
                val message = secondArg as com.google.firebase.inappmessaging.model.n
                val counter = v as n0
                return counter.r(message.b(), client.c())
            }
        }
    }

    /**
     * Each URL is requested in collection order, and then completion is signalled once. A
     * non-String element throws before completion.
     */
    override fun b(cVar: io.reactivex.c?) {
        val eventUrls = firstArg as Collection<*>
        val usecase = secondArg as RequestClickBeaconUsecase
        for (url in eventUrls) {
            usecase.videoEventDispatcher.requestEventUrl(url as String)
        }
        (cVar as io.reactivex.internal.operators.completable.b.a).a()
    }

    /**
     * kind 2 loads the banner config, and any other kind stores secondArg wrapped by
     * io.reactivex.i.i into t.b.
     */
    override fun run() {
        when (kind) {
            2 -> {
                val qVar = firstArg as io.reactivex.q
                val service = secondArg as FeedRemoteConfigService
                qVar as io.reactivex.internal.operators.single.a.a
                // A disposed observer gets nothing, and the remote config is not read.
                if (!qVar.isDisposed) {
                    try {
                        val config = service.remoteConfig.get("adn_banner")
                        val bannerConfig = service.gson.fromJson<FeedBannerConfig>(config, FeedBannerConfig::class.java)
                        // If the JSON parses to null, a default FeedBannerConfig is emitted
                        // instead.
                        qVar.b(bannerConfig ?: FeedBannerConfig())
                    } catch (e: Exception) {
                        // Any parse or lookup failure goes to the error path rather than escaping
                        // run().
                        qVar.a(e)
                    }
                }
            }

            else -> {
                (firstArg as t).b = io.reactivex.i.i(secondArg as com.google.internal.firebase.inappmessaging.v1.sdkserving.b?)
            }
        }
    }

    override fun accept(p1: Any?, p2: Any?) {
        LoginClosedHandler.handleClosed(firstArg as LoginCommand?, secondArg as ExternalAuthViewManager?, p1 as Boolean?, p2 as Throwable?)
    }

    override fun call(param: Map<*, *>?): Any? {
        return Api.request(firstArg as String?, secondArg as String?, param)
    }

    override fun call(errorRC: RetrofitException?) {
        LoungePresenter.handleError(firstArg as LoungePresenter?, secondArg as String?, errorRC)
    }

    /**
     * kind 11 delivers a translation and kinds 12 and 13 go to Binder3 and Binder6. Every other
     * kind goes to Binder8.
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

    override fun onButtonClick() {
        ChatActivity.handleMessageAction(firstArg as ChatActivity?, secondArg as Message?)
    }

    /**
     * kind 0 reports the response to the listener. Any other kind ends the SDK_BANNER loading
     * state and then reports the banner error.
     */
    override fun accept(obj: Any?) {
        when (kind) {
            0 -> {
                val eventRequestListener = firstArg as EventRequestListener
                val campaignEventDispatcher = secondArg as CampaignEventDispatcher
                obj as b0<*>
                if (obj.a()) {
                    eventRequestListener.onSuccess()
                } else {
                    // On failure the listener gets an exception built from the status code in
                    // obj.a.c.
                    eventRequestListener.onFailure(campaignEventDispatcher.exceptionFactory.createWithStatusCode(obj.a.c))
                }
            }
            else -> {
                val feedAdViewModel = firstArg as FeedAdViewModel
                val feedListItem = secondArg as FeedListItem
                // Loading is finished before the error is reported, so the view model never keeps
                // a loading state after the error.
                feedAdViewModel.finishLoading(FeedAdViewModel.LoadingType.SDK_BANNER)
                feedAdViewModel.onBannerError(feedListItem)
            }
        }
    }

    override fun subscribe(qVar: SingleEmitter<Any?>) {
        IgaworksBannerProvider.loadBanner(firstArg as Context, secondArg as IgaworksBannerProvider, qVar)
    }
}
