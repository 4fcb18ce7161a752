/*
 * Holds two captured objects and a kind in one object that implements several callback interfaces
 * from RxJava 2, RxJava 1, Sentry and the chat library. Each interface method casts first and
 * second to the types it needs and forwards to one handler. Only accept and call(t) read kind; the
 * other methods ignore it. The caller must pair the right objects with the right interface and
 * kind, or the cast throws ClassCastException when the callback fires.
 */
package com.zenvitec.buzzad.benefit.core.ad

import android.content.Context
import com.zenvitec.adnadloader.AdnAdLoadData
import com.zenvitec.adnadloader.BannerProviderConsumer
import com.zenvitec.adnadloader.BannerProviderErrorConsumer
import com.zenvitec.adnadloader.SdkBannerProviderFactory
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.core.models.CreativeBannerSdk
import com.zenvitec.buzzad.benefit.core.network.ApiException
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoRequest
import com.zenvitec.buzzad.benefit.presentation.notification.NotificationOnSubscribe
import com.zenvitec.buzzad.benefit.presentation.notification.NotificationWorker
import com.dordavel.channel.plugin.android.activity.chat.ChatPresenter
import com.dordavel.channel.plugin.android.activity.chat.model.SupportBotMessageItem
import com.dordavel.channel.plugin.android.activity.chat.viewholder.AbsMessageHolder
import com.dordavel.channel.plugin.android.network.ApiCaller
import com.dordavel.channel.plugin.android.network.RetrofitException
import com.dordavel.channel.plugin.android.store.binder.Binder4
import com.dordavel.channel.plugin.android.store.binder.Binder7
import com.dordavel.channel.plugin.android.store.binder.Binder8
import com.dordavel.channel.plugin.android.util.TimeUtils
import rx.functions.Action1
import rx.functions.Action4
import rx.functions.Action7
import rx.functions.Action8
import io.reactivex.Observable
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import io.sentry.ITransaction
import io.sentry.Scope
import io.sentry.ScopeCallback
import io.sentry.android.core.ActivityLifecycleIntegration
import retrofit2.HttpException
import retrofit2.Response

// Shared callback; kind selects which of the bundled callbacks runs.
class DispatchConsumer(
    val first: Any,
    val second: Any,
    val kind: Int
) : Consumer<Any>, SingleOnSubscribe<Any>, Function<Any, Any>, ApiCaller.ErrorFunction,
    TimeUtils.OnWaitSuccessListener, Action1<Any>, ScopeCallback {
    /**
     * Kind 0 reads t as a Retrofit Response for a campaign event. Any other kind reads t as a
     * Throwable for a video request listener.
     */
    override fun accept(t: Any) {
        when (kind) {
            0 -> {
                val listener = first as EventRequestListener
                val dispatcher = second as CampaignEventDispatcher
                val statusCode = (t as Response<*>).code()
                // Only exactly 200 counts as success, so a 201 or 204 still goes to onFailure with
                // that code.
                if (statusCode == 200) {
                    listener.onSuccess()
                } else {
                    listener.onFailure(
                        dispatcher.rewardErrorFactory.createWithStatusCode(
                            statusCode
                        )
                    )
                }
            }
            else -> {
                val listener = first as VideoRequest.Listener
                val throwable = t as Throwable
                // For an HttpException the listener gets the HTTP status and its message, e.g. a
                // 404 becomes onFailure(404, message).
                if (throwable is HttpException) {
                    listener.onFailure(throwable.code(), throwable.message())
                } else if (throwable is ApiException) {
                    // An ApiException has no HTTP code, so SERVER_ERROR maps to 500 and every
                    // other error type maps to 400.
                    listener.onFailure(
                        if (throwable.errorType == ApiException.ErrorType.SERVER_ERROR) 500 else 400,
                        throwable.message
                    )
                } else {
                    // Any other throwable is reported with code -1, and its message may be null.
                    listener.onFailure(-1, throwable.message)
                }
            }
        }
    }

    /**
     * t must be a Long. Observable.create only builds the source, so NotificationOnSubscribe runs
     * once the returned Observable is subscribed, sharing the captured BooleanRef and worker.
     */
    override fun apply(t: Any): Any {
        val result = first as kotlin.jvm.internal.Ref.BooleanRef
        val worker = second as NotificationWorker
        return Observable.create(NotificationOnSubscribe(result, worker, t as Long))
    }

    /**
     * ad.creative must be a CreativeBannerSdk or the cast throws. The banner is created from its
     * network and placement id, loaded and observed on the main thread, and its result or error
     * completes the emitter.
     */
    override fun subscribe(emitter: SingleEmitter<Any>) {
        val ad = first as Ad
        val context = second as Context
        val creative = ad.creative as CreativeBannerSdk
        SdkBannerProviderFactory()
            .create(context, AdnAdLoadData.Builder(creative.adnNetwork, creative.placementId).build())
            .subscribeOn(AndroidSchedulers.mainThread())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                BannerProviderConsumer(emitter, creative, 1),
                BannerProviderErrorConsumer(emitter, 1)
            )
    }

    /**
     * The exception may be null and is passed through unchanged.
     */
    override fun call(exception: RetrofitException?) {
        ChatPresenter.onSendSupportBotMessageError(first as ChatPresenter, second as SupportBotMessageItem, exception)
    }

    /**
     * Kind 4 goes to Binder4 and kind 5 to Binder7. Every other kind, including 0 or 6, falls
     * through to Binder8.
     */
    override fun call(t: Any?) {
        when (kind) {
            4 -> Binder4.dispatch(first as Binder4<*, *, *, *>, second as Action4<*, *, *, *>, t)
            5 -> Binder7.dispatch(first as Binder7<*, *, *, *, *, *, *>, second as Action7<*, *, *, *, *, *, *>, t)
            else -> Binder8.dispatch(first as Binder8<*, *, *, *, *, *, *, *>, second as Action8<*, *, *, *, *, *, *, *>, t)
        }
    }

    /**
     * second must be a boxed Long, or the cast fails.
     */
    override fun onSuccess() {
        AbsMessageHolder.setCreatedAt(first as AbsMessageHolder, second as Long)
    }

    /**
     * Applies the captured transaction to the scope Sentry passes in.
     */
    override fun run(scope: Scope) {
        (first as ActivityLifecycleIntegration).applyScope(scope, second as ITransaction)
    }
}
