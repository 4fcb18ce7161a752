/*
 * Adapts one object to many callback interfaces at once: each instance holds a target and an
 * integer kind, and whichever interface method the caller invokes casts the target to the type
 * that branch expects and calls into it. Only apply, run and call branch on kind; every other
 * method ignores it. A wrong pairing of kind and target is not caught when the dispatcher is built
 * and fails only when the callback fires, as a ClassCastException. The nested Func class exposes
 * the Func1 call by delegating to call_2 on its own dispatcher.
 */
package com.zenvitec.buzzad.benefit.extauth.presentation.viewmodel

import android.text.SpannableStringBuilder
import com.google.android.gms.tasks.OnFailureListener
import com.zenvitec.buzzad.benefit.core.ad.CallbackConsumer
import com.zenvitec.buzzad.benefit.core.auth.ErrorLogHandler
import com.zenvitec.buzzad.benefit.core.models.VideoAd
import com.zenvitec.buzzad.benefit.extauth.bi.ExtauthEventTracker
import com.zenvitec.buzzad.benefit.pop.PopOverlayPermissionConfig
import com.zenvitec.buzzad.benefit.pop.permission.BuzzPermissionActivity
import com.zenvitec.buzzad.benefit.presentation.click.LoginCommand
import com.zenvitec.buzzad.benefit.presentation.feed.data.repository.FeedRemoteConfigRepositoryImpl
import com.zenvitec.buzzad.benefit.pop.potto.PottoFunction
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdPool
import com.zenvitec.buzzad.benefit.profile.presentation.ProfileFormViewManager
import com.zenvitec.lib.BuzzLog
import com.google.android.exoplayer2.drm.DefaultDrmSessionEventListener
import com.google.android.exoplayer2.drm.DefaultDrmSessionManager
import com.google.android.exoplayer2.util.EventDispatcher
import com.google.android.gms.tasks.TaskCompletionSource
import com.dordavel.channel.plugin.android.activity.chat.ChatPresenter
import com.dordavel.channel.plugin.android.activity.common.userchat.model.ChatItem
import com.dordavel.channel.plugin.android.activity.lounge.LoungePresenter
import com.dordavel.channel.plugin.android.activity.settings.view.SettingsHeaderView
import com.dordavel.channel.plugin.android.enumerate.SocketStatus
import com.dordavel.channel.plugin.android.global.Api
import com.dordavel.channel.plugin.android.model.repo.PluginRepo
import com.dordavel.channel.plugin.android.model.rest.Block
import com.dordavel.channel.plugin.android.model.rest.Plugin
import com.dordavel.channel.plugin.android.network.ApiCaller
import com.dordavel.channel.plugin.android.open.callback.BootCallback
import com.dordavel.channel.plugin.android.view.layout.message.TextMessageView
import com.annimon.stream.function.Consumer
import rx.functions.Action1
import rx.functions.Func1

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.internal.functions.Functions
import io.reactivex.Maybe
import io.reactivex.MaybeEmitter
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.schedulers.Schedulers

/**
 * Runs one of several callbacks on [target], chosen by [kind].
 */
class CallbackDispatcher(
    val target: Any,
    val kind: Int
) : Action, PopOverlayPermissionConfig.OnContinueListener, NativeAdPool.Action, SingleOnSubscribe<Any>,
    EventDispatcher.Event<DefaultDrmSessionEventListener>, OnFailureListener, Action1<Any?>, ApiCaller.SuccessFunction<Any?>,
    io.reactivex.functions.Function<Any, Any?>, Consumer<Any?> {

    /**
     * Kind 3 ignores t and returns the repository's default config mapped through the feed remote
     * config mapper; any other kind treats t as a failure, completes the target
     * TaskCompletionSource with it and returns an empty Maybe.
     */
    override fun apply(t: Any): Any? {
        return when (kind) {
            3 -> {
                val repository = target as FeedRemoteConfigRepositoryImpl
                BuzzLog.d("FeedRemoteConfigRepositoryImpl", "Use the default config.")
                repository.defaultConfigDataSource.load().map(PottoFunction.FEED_REMOTE_CONFIG_MAPPER)
            }
            else -> {
                val completionSource = target as TaskCompletionSource<*>
                val error = t as Throwable
                // setException takes an Exception, so any other Throwable is wrapped first; for
                // example an OutOfMemoryError reaches the task as a RuntimeException whose cause
                // is that error.
                if (error is Exception) {
                    completionSource.setException(error)
                } else {
                    completionSource.setException(RuntimeException(error))
                }
                Maybe.empty<Any>()
            }
        }
    }

    /**
     * Passes a task failure on to the target MaybeEmitter.
     */
    override fun onFailure(t1: Exception) {
        val emitter = target as MaybeEmitter<*>
        emitter.onError(t1)
        emitter.onComplete()
    }

    /**
     * Called through the OnContinueListener interface; it sets the target activity's
     * waitingForPermission flag to true.
     */
    override fun onContinue() {
        (target as BuzzPermissionActivity).waitingForPermission = true
    }

    /**
     * Attaches the target VideoAd to the NativeAd passed in, under the extra key
     * EXTRA_KEY_VIDEO_AD.
     */
    override fun onItem(t: NativeAd) {
        t.setExtra("EXTRA_KEY_VIDEO_AD", target as VideoAd)
    }

    /**
     * Single source body: subscribes to profile view closed events on an io thread, delivers them
     * on the main thread to a CallbackConsumer that holds the emitter, and sends errors to the
     * profile form error handler.
     */
    override fun subscribe(emitter: SingleEmitter<Any>) {
        val manager = target as ProfileFormViewManager
        val profileViewClosed = manager.getProfileViewClosedObservableUseCase.invoke()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
        val observer = profileViewClosed.subscribe(
            CallbackConsumer(emitter, manager, 2),
            ErrorLogHandler.profileFormHandler,
            Functions.EMPTY_ACTION
        )
        // The disposable is kept on the manager so the manager can dispose of this subscription
        // later.
        manager.profileViewClosedDisposable = observer
    }

    /**
     * Kind 0 handles the return to the external auth view model; any other kind only forwards to
     * the target LoginCommand's continue listener.
     */
    override fun run() {
        when (kind) {
            0 -> {
                val viewModel = target as ExternalAuthViewModel
                BuzzLog.d("ExtAuthViewModel", "Valid return")
                // Records a COMEBACK event under the view model's tracking key before the account
                // is fetched.
                viewModel.eventTracker.trackEvent(
                    viewModel.trackingKey,
                    ExtauthEventTracker.EventType.EXTAUTH,
                    ExtauthEventTracker.EventName.COMEBACK
                )
                // The waiting state is set before the account request is subscribed to.
                viewModel.viewState.setValue(ExternalAuthViewModel.ExternalAuthViewState.WAITING_AUTHENTICATE_EXTAUTH)
                val compositeDisposable = viewModel.compositeDisposable
                // The account is fetched on an io thread and its result is delivered on the main
                // thread.
                val account = viewModel.getExternalAuthAccountUseCase.execute()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                val observer = ExternalAuthAccountObserver(viewModel)
                account.subscribe(observer)
                // Adding the observer to the view model's CompositeDisposable means disposing that
                // composite also cancels the pending account fetch.
                compositeDisposable.add(observer)
            }
            else -> (target as LoginCommand).continueListener.onContinue()
        }
    }

    override fun accept(t1: Any?) {
        // Used as a Consumer: appends each Block it receives to the target SpannableStringBuilder
        // through TextMessageView.appendBlock.
        TextMessageView.appendBlock(target as SpannableStringBuilder, t1 as Block)
    }

    /**
     * Func routes its call here, because a second call(Object) would clash with the Action1 one;
     * it passes the target BootCallback and the repo to Api.onBootResponse and returns that
     * result.
     */
    fun call_2(t1: PluginRepo): Any? {
        return Api.onBootResponse(target as BootCallback, t1)
    }

    /**
     * For example, kind 9 with a SocketStatus calls ChatPresenter.onSocketStatusChange(target,
     * status), and kind 10 passes the target ChatItem and t1 cast to Void? to the lounge handler;
     * any other kind expects t1 to be a Plugin.
     */
    override fun call(t1: Any?) {
        when (kind) {
            9 -> ChatPresenter.onSocketStatusChange(target as ChatPresenter, t1 as SocketStatus)
            10 -> LoungePresenter.onChatItemEvent(target as ChatItem, t1 as Void?)
            else -> SettingsHeaderView.onPluginChange(target as SettingsHeaderView, t1 as Plugin)
        }
    }

    /**
     * Used as an EventDispatcher event: hands the target MissingSchemeDataException to the
     * listener it is sent to.
     */
    override fun sendTo(t1: DefaultDrmSessionEventListener) {
        t1.onDrmSessionManagerError(target as DefaultDrmSessionManager.MissingSchemeDataException)
    }

    /** The Func1 side: its call(Object) would clash with Action1's in one JVM class. */
    class Func(target: Any, kind: Int) : Func1<PluginRepo, Any?> {
        /**
         * A separate dispatcher with the same target and kind is built only to reach call_2.
         */
        private val callback = CallbackDispatcher(target, kind)
        override fun call(t1: PluginRepo): Any? = callback.call_2(t1)
    }
}
