/*
 * Routes callbacks from several SDK interfaces to one object, __self, choosing the behaviour from
 * __branch. The RxJava and task interfaces (accept, apply, subscribe) switch on __branch and cast
 * __self and the argument to the types that branch expects. The Rx1, listener and scroll
 * interfaces (call, onCancel, onSuccess, onScrollChange) mostly ignore __branch and forward to a
 * fixed static handler. No state is held beyond the two constructor values, so a mismatched branch
 * and target fail with ClassCastException at the first cast.
 */
package com.zenvitec.bi.data.repository.event

import android.content.Intent

import com.zenvitec.adnadloader.SdkBannerProvider
import com.zenvitec.adnadloader.igaworks.MultiTaskCallback
import com.zenvitec.adnadloader.outbrain.CallbackDispatcher
import com.zenvitec.buzzad.benefit.core.ad.AdConsumer
import com.zenvitec.buzzad.benefit.core.ad.AdEventHandler
import com.zenvitec.buzzad.benefit.core.ad.reward.RewardError
import com.zenvitec.buzzad.benefit.core.article.data.source.ArticleRemoteDataSourceRetrofit
import com.zenvitec.buzzad.benefit.core.article.data.source.ArticleResponseSource
import com.zenvitec.buzzad.benefit.core.article.domain.model.ArticleResponse
import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.core.models.BaseReward
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.core.models.VideoAd
import com.zenvitec.buzzad.benefit.core.reward.domain.BaseRewardUseCase
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoRequest
import com.zenvitec.buzzad.benefit.extauth.domain.model.ExternalAuthProvider
import com.zenvitec.buzzad.benefit.extauth.domain.model.RxBusEventExternalAuthClosed
import com.zenvitec.buzzad.benefit.extauth.presentation.ExternalAuthViewManager
import com.zenvitec.buzzad.benefit.pop.PopControlService
import com.zenvitec.buzzad.benefit.pop.PopOverlayPermissionConfig
import com.zenvitec.buzzad.benefit.pop.eventbus.PopControlServiceShowNotification
import com.zenvitec.buzzad.benefit.pop.eventbus.PopPermissionCompleteEvent
import com.zenvitec.buzzad.benefit.pop.permission.BuzzPermissionActivity
import com.zenvitec.buzzad.benefit.pop.potto.PottoViewModel
import com.zenvitec.buzzad.benefit.pop.util.DispatchConsumer
import com.zenvitec.buzzad.benefit.presentation.feed.FeedRemoteConfigService
import com.zenvitec.buzzad.benefit.presentation.feed.banner.FeedBannerAdPresenter
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.DefaultToolbarMenu
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedViewModel
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.rxbus.RxBus
import com.google.firebase.inappmessaging.internal.RateLimiterClient
import com.google.internal.firebase.inappmessaging.v1.RateLimitProto
import com.zenvitec.buzzad.benefit.pop.util.SafeDispatchConsumer
import com.dordavel.channel.plugin.android.activity.chat.view.viewholder.TranslationContentView
import com.dordavel.channel.plugin.android.activity.lounge.LoungeActivity
import com.dordavel.channel.plugin.android.activity.lounge.LoungePresenter
import com.dordavel.channel.plugin.android.activity.settings.view.SettingsHeaderView
import com.dordavel.channel.plugin.android.global.Api
import com.dordavel.channel.plugin.android.model.etc.TranslationInfo
import com.dordavel.channel.plugin.android.model.repo.PluginRepo
import com.dordavel.channel.plugin.android.model.rest.Channel
import com.dordavel.channel.plugin.android.model.rest.Plugin
import com.dordavel.channel.plugin.android.model.rest.User
import com.dordavel.channel.plugin.android.network.ApiCaller
import com.dordavel.channel.plugin.android.open.callback.BootCallback
import com.dordavel.channel.plugin.android.open.option.Language
import com.dordavel.channel.plugin.android.selector.ProfileBotSelector
import com.dordavel.channel.plugin.android.util.AssetUtils
import com.dordavel.channel.plugin.android.view.button.ChatStartButton
import com.dordavel.channel.plugin.android.view.coordinator.OnNestedScrollChangeListener
import com.dordavel.channel.plugin.android.view.toggle.CHToggleView
import com.annimon.stream.function.Function
import rx.functions.Action1
import rx.functions.Action2
import rx.functions.Action3
import rx.functions.Func1

import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.exceptions.Exceptions
import io.reactivex.internal.functions.Functions

import java.util.Objects

/**
 * Shared callback whose behaviour is selected by [__branch]; [__self] is the object the callback acts on.
 */
@Suppress("UNCHECKED_CAST")
class DispatchingCallback(
    @JvmField val __self: Any?,
    @JvmField val __branch: Int
) : io.reactivex.functions.Consumer<Any?>, SingleOnSubscribe<Any?>, PopOverlayPermissionConfig.OnCancelListener,
    com.google.android.gms.tasks.OnSuccessListener<Any?>, Action1<Any?>, OnNestedScrollChangeListener,
    ApiCaller.CompleteFunction, Action3<Any?, Any?, Any?>, Function<Any, Any?>,
    io.reactivex.functions.Function<Any, Any?> {

    /**
     * The argument is ignored by branches 0 and 6. Branch 8 and every other number outside 0 to 7
     * fall to the else arm, which expects a RateLimiterClient.
     */
    override fun accept(p1: Any?) {
        when (__branch) {
            0 -> {
                val authManager = __self as AuthManager
                // Announces a ready session to in-process receivers through a local broadcast,
                // using the auth manager's context.
                androidx.localbroadcastmanager.content.LocalBroadcastManager.getInstance(authManager.context)
                    .sendBroadcast(Intent("com.zenvitec.buzzad.benefit.core.auth.SESSION_READY_INTENT_FILTER"))
            }
            1 -> {
                val emitter = __self as SingleEmitter<*>
                val error = p1 as Throwable
                // After the subscriber has disposed, the error is dropped rather than sent.
                if (!emitter.isDisposed) {
                    // Wraps the raw error so the subscriber always receives a RewardError.
                    emitter.onError(RewardError(error))
                }
            }
            2 -> {
                val listener = __self as VideoRequest.Listener
                listener.onSuccess(p1 as VideoAd)
            }
            3 -> (__self as PopControlService).onShowNotification(p1 as PopControlServiceShowNotification)
            4 -> {
                val viewModel = __self as PottoViewModel
                BuzzLog.e(viewModel.logTag, p1 as Throwable)
            }
            5 -> {
                val presenter = __self as FeedBannerAdPresenter
                // Stores the provider on the presenter; nothing is drawn here.
                presenter.sdkBannerProvider = p1 as SdkBannerProvider
            }
            6 -> {
                val toolbarMenu = __self as DefaultToolbarMenu
                // Clears the badge by setting its count to zero, whatever value arrived.
                toolbarMenu.menuView.updateNotificationBadge(0)
            }
            7 -> {
                val viewModel = __self as FeedViewModel
                val reward = p1 as BaseReward
                // Rewards of zero or less, and a view model with no user profile, end here without
                // a request.
                if (reward.amount > 0) {
                    val profile: UserProfile? = viewModel.userProfile
                    if (profile != null) {
                        val baseRewardUseCase: BaseRewardUseCase = viewModel.baseRewardUseCase
                        val rewardRequest: io.reactivex.Completable = baseRewardUseCase.requestBaseReward(
                            profile.userId,
                            profile.adId,
                            profile.userDeviceId,
                            viewModel.feedConfig.unitId,
                            reward
                        )
                        // Without a point manager the point feature counts as not activated
                        val activated: Single<Boolean> = viewModel.pointManager?.isActivated() ?: Single.just(false)
                        // The activation check runs only after the reward request completes. If
                        // the request fails, the chain skips the check and goes to the error
                        // consumer. Results are handled on the Android main thread.
                        rewardRequest.andThen(activated)
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(
                                AdConsumer(viewModel, reward, 1),
                                SafeDispatchConsumer(reward, 2)
                            )
                    }
                }
            }
            else -> {
                val holder = __self as RateLimiterClient
                // Replaces the client's field c with an empty Maybe.
                holder.c = io.reactivex.Maybe.empty<RateLimitProto.RateLimit>()
            }
        }
    }

    /**
     * Every branch other than 0, 1 and 3, including 2, reaches the else arm and needs __self to be
     * a String.
     */
    override fun apply(p1: Any): Any? {
        when (__branch) {
            0 -> {
                val repository = __self as EventsDataRepository
                val eventsCount = p1 as Int
                // One page per query limit, starting at page 0
                val pageCount: Int = eventsCount / repository.remoteDataSource.getEventQueryLimit() + 1
                if (pageCount < 0) {
                    throw IllegalArgumentException("count >= 0 required but it was $pageCount")
                }
                val pages: Flowable<Int>
                // Zero pages uses the empty flowable, one page emits the single index 0, and more
                // pages go through range with the count.
                if (pageCount == 0) {
                    pages = Flowable.empty()
                } else if (pageCount == 1) {
                    val firstPage: Int = 0
                    Objects.requireNonNull(firstPage, "item is null")
                    pages = Flowable.just(firstPage)
                } else {
                    if (0L + (pageCount - 1) > 2147483647L) {
                        throw IllegalArgumentException("Integer overflow")
                    }
                    pages = Flowable.range(0, pageCount)
                }
                // Each page index passes through three mappers in this order, each built on the
                // same repository. The result is a Flowable of whatever the last mapper returns,
                // not a list.
                return pages
                    .map(CallbackDispatcher(repository, 1) as io.reactivex.functions.Function<Int, Any>)
                    .map(CallbackAdapter(repository, 0) as io.reactivex.functions.Function<Any, Any>)
                    .map(DispatchingCallbackAdapter(repository, 0))
            }
            1 -> {
                val dataSource = __self as ArticleRemoteDataSourceRetrofit
                val response = p1 as ArticleResponse
                // Nothing runs until subscription; ArticleResponseSource then drives the Single
                // from the response and the data source.
                return Single.create(
                    ArticleResponseSource(response, dataSource, 0)
                )
            }
            3 -> {
                // Copies each domain provider field by field into the presentation model, keeping
                // list order. An item of another type throws ClassCastException.
                return (p1 as List<*>).map { item ->
                    val provider = item as ExternalAuthProvider
                    com.zenvitec.buzzad.benefit.extauth.presentation.model.ExternalAuthProvider(
                        provider.id,
                        provider.name,
                        provider.pointName,
                        provider.pointUnit,
                        provider.landingUrl,
                        provider.iconUrl
                    )
                }
            }
            else -> {
                return AssetUtils.resolveAsset(__self as String, p1 as Map<String?, Any?>)
            }
        }
    }

    /**
     * Reports the permission as not granted on the bus before closing the activity, so listeners
     * learn the outcome even though the screen is gone.
     */
    override fun onCancel() {
        val activity = __self as BuzzPermissionActivity
        RxBus.publish(PopPermissionCompleteEvent(false))
        activity.finish()
    }

    /**
     * Ignores __branch: every instance treats __self as a MaybeEmitter.
     */
    override fun onSuccess(p1: Any?) {
        val observer = __self as io.reactivex.MaybeEmitter<Any?>
        // The emitter delivers only the first result (a null one as an error), then completes.
        if (p1 == null) observer.onError(NullPointerException("onSuccess called with null.")) else observer.onSuccess(p1)
        observer.onComplete()
    }

    /**
     * Only branch 2 is matched explicitly; every other branch expects __self to be a
     * FeedRemoteConfigService.
     */
    override fun subscribe(p1: SingleEmitter<Any?>) {
        when (__branch) {
            2 -> {
                val manager = __self as ExternalAuthViewManager
                val closedEvents: Observable<RxBusEventExternalAuthClosed> =
                    manager.getExternalAuthViewClosedObservableUseCase.invoke()
                        .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                        .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                // AdEventHandler receives each close event together with the Single emitter and
                // the manager. Stream errors go to the shared error handler, and completion does
                // nothing.
                val observer = io.reactivex.internal.observers.LambdaObserver<RxBusEventExternalAuthClosed>(
                    AdEventHandler(p1, manager, 2),
                    SharedCallbacks.errorHandler,
                    Functions.EMPTY_ACTION, Functions.emptyConsumer()
                )
                closedEvents.subscribe(observer)
                // Keeps the subscription on the manager, so the manager holds the handle that ends
                // the close-event listening.
                manager.disposable = observer
            }
            else -> {
                val service = __self as FeedRemoteConfigService
                // Branch 6 of CallbackDispatcher on the service serves as the Completable's
                // source.
                val source: io.reactivex.CompletableOnSubscribe = CallbackDispatcher(service, 6)
                val igaworksCallback = MultiTaskCallback(p1, service, 2)
                val popCallback = DispatchConsumer(p1, 1)
                // CallbackCompletableObserver takes the error consumer first and the completion
                // action second. A failure therefore goes to popCallback and completion to
                // igaworksCallback, and both hold the outer Single emitter p1.
                val observer: io.reactivex.CompletableObserver = io.reactivex.internal.observers.CallbackCompletableObserver(popCallback, igaworksCallback)
                Objects.requireNonNull(observer, "observer is null")
                try {
                    // The emitter reaches the observer before the source runs; a failure thrown by
                    // the source is delivered through the emitter.
                    io.reactivex.Completable.create(source).subscribe(observer)
                } catch (error: NullPointerException) {
                    // A NullPointerException is rethrown unchanged.
                    throw error
                } catch (error: Throwable) {
                    Exceptions.throwIfFatal(error)
                    // Any other non-fatal error is first passed to the global RxJava error hook.
                    // Because subscribe cannot declare checked errors, it is then thrown inside a
                    // NullPointerException with the original error as its cause.
                    io.reactivex.plugins.RxJavaPlugins.onError(error)
                    val nullPointerException =
                        NullPointerException("Actually not, but can't pass out an exception otherwise...")
                    nullPointerException.initCause(error)
                    throw nullPointerException
                }
            }
        }
    }

    /**
     * Reached only through Func, which supplies the Func1 call signature.
     */
    fun call_2(p1: Any?): Any? {
        return Api.onBootPluginLoaded(__self as BootCallback, p1 as PluginRepo)
    }

    override fun call() {
        // The no-argument call ignores __branch and always notifies the lounge presenter that
        // loading finished.
        LoungePresenter.onLoadComplete(__self as LoungePresenter)
    }

    /**
     * Branches 7, 10 and 14 pick a view handler; every other branch value expects a CHToggleView
     * and a Language.
     */
    override fun call(p1: Any?) {
        when (__branch) {
            7 -> TranslationContentView.onTranslationInfo(__self as TranslationContentView, p1 as TranslationInfo)
            10 -> SettingsHeaderView.onChannelChanged(__self as SettingsHeaderView, p1 as Channel)
            14 -> ChatStartButton.onPluginChanged(__self as ChatStartButton, p1 as Plugin)
            else -> CHToggleView.onLanguageChanged(__self as CHToggleView, p1 as Language)
        }
    }

    override fun call(p1: Any?, p2: Any?, p3: Any?) {
        // Passes the loaded bots, the user and the language to the selector together with the
        // Action2 held in __self.
        ProfileBotSelector.onProfileBotLoaded(__self as Action2<*, *>, p1 as List<*>, p2 as User, p3 as Language)
    }

    override fun onScrollChange(p1: Int, p2: Int) {
        // Forwards both scroll values unchanged to the lounge activity's handler.
        LoungeActivity.onNestedScrollChanged(__self as LoungeActivity, p1, p2)
    }

    /** The Func1 side: its call(Object) would clash with Action1's in one JVM class. */
    class Func(target: Any?, branch: Int) : Func1<Any?, Any?> {
        /**
         * Holds a separate DispatchingCallback, so the Func1 and Action1 forms of call can live on
         * distinct classes.
         */
        private val callback = DispatchingCallback(target, branch)
        override fun call(p1: Any?): Any? = callback.call_2(p1)
    }
}
