/*
 * Binds a target object and a kind number into one callback that can stand in for many listener
 * and function interfaces. These come from RxJava 1 and 2, ExoPlayer, the channel plugin and the
 * stream library. Most methods cast the target and their arguments to the types that one use
 * expects, then forward to a static helper or read a property. Only apply and the single-argument
 * call switch on kind; the rest ignore it. The nested Func wrapper exists because the Func1 and
 * Action1 call methods share one JVM signature, so the Func1 side is routed through call_2 on a
 * wrapped instance.
 */
package com.zenvitec.buzzad.benefit.core.usercontext.data.repository

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import com.zenvitec.buzzad.benefit.core.unit.BenefitSingleDispatcher
import com.zenvitec.buzzad.benefit.core.usercontext.data.model.UserContext
import com.zenvitec.buzzad.benefit.presentation.feed.header.FeedHeaderProfileLoader
import com.zenvitec.buzzad.benefit.presentation.feed.header.ProfileFeedHeaderViewAdapter
import com.zenvitec.buzzad.benefit.presentation.notification.NotificationWorker
import com.zenvitec.buzzvideo.player.exo.ExoVideoPlayer
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.session.data.cache.SessionSharedPreferenceCache
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.util.ListenerSet
import com.dordavel.channel.plugin.android.ChannelLauncherView
import com.dordavel.channel.plugin.android.activity.chat.ChatActivity
import com.dordavel.channel.plugin.android.activity.chat.ChatPresenter
import com.dordavel.channel.plugin.android.activity.lounge.LoungePresenter
import com.dordavel.channel.plugin.android.activity.photo_picker.PhotoPickerActivity
import com.dordavel.channel.plugin.android.activity.settings.SettingsPresenter
import com.dordavel.channel.plugin.android.enumerate.FetchState
import com.dordavel.channel.plugin.android.enumerate.SocketStatus
import com.dordavel.channel.plugin.android.global.Api
import com.dordavel.channel.plugin.android.model.repo.UserChatRepo
import com.dordavel.channel.plugin.android.model.rest.AppMessenger
import com.dordavel.channel.plugin.android.model.rest.Plugin
import com.dordavel.channel.plugin.android.model.rest.SupportBotEntry
import com.dordavel.channel.plugin.android.model.rest.User
import com.dordavel.channel.plugin.android.network.ApiCaller
import com.dordavel.channel.plugin.android.open.option.ChannelButtonOption
import com.dordavel.channel.plugin.android.open.option.Language
import com.dordavel.channel.plugin.android.selector.AppMessengerSelector
import com.dordavel.channel.plugin.android.selector.LoungeSelector
import com.dordavel.channel.plugin.android.util.message.MessageParser
import com.dordavel.channel.plugin.android.view.popup.FullScreenPopupView
import com.dordavel.channel.plugin.android.view.scrollview.OnBottomPlaceholderHeightChangeListener
import com.dordavel.channel.plugin.android.view.video_player.OnFullScreenPopUpClickListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener
import com.dordavel.channel.plugin.android.view.youtube.player.views.LegacyYouTubePlayerView
import com.annimon.stream.function.Consumer
import com.annimon.stream.function.Function
import rx.functions.Action1
import rx.functions.Action6
import rx.functions.Func1
import io.reactivex.Maybe
import io.reactivex.MaybeEmitter
import io.reactivex.MaybeOnSubscribe
import io.reactivex.Single

// One callback object per kind bound to a target; each interface method dispatches on kind.
class UserContextCallbackDispatcher(@JvmField val target: Any?, @JvmField val kind: Int) :
    io.reactivex.functions.Function<Any, Any?>, io.reactivex.functions.BiConsumer<Any?, Any?>, MaybeOnSubscribe<Any?>, ListenerSet.Event<Player.EventListener>, Action1<Any?>,
    OnBottomPlaceholderHeightChangeListener, ApiCaller.SuccessFunction<Any?>,
    Function<Any, Any?>, Action6<Any?, Any?, Any?, Any?, Any?, Any?>, Consumer<Any?>,
    OnFullScreenPopUpClickListener {

    /**
     * The target must have the type each kind expects, or a ClassCastException follows. The
     * incoming o1 is used only by the else branch.
     */
    override fun apply(o1: Any): Any? =
        when (kind) {
            // Snapshots the repository's current value into a new UserContext and ignores the
            // incoming item.
            0 -> {
                val repository = target as UserContextRepositoryImpl
                UserContext(repository.userContextValue)
            }
            // Decides whether the worker notifies, clears or does nothing. Only the notify path
            // defers work, into a Single built from BenefitSingleDispatcher mode 2 and turned into
            // a Maybe. Its logic runs only when that Maybe is subscribed.
            2 -> {
                val worker = target as NotificationWorker
                val maybe: Maybe<*>
                if (worker.notificationState.needToNotify()) {
                    val subscribeDispatcher = BenefitSingleDispatcher(worker, 2)
                    maybe = Single.create<Any?>(subscribeDispatcher).toMaybe()
                } else if (worker.notificationState.needToClearNotification()) {
                    BuzzLog.d(worker.tag, "BuzzAdPush createWork clearNotification")
                    val context: Context = worker.context
                    // Unlike the notify path, clearing happens at once inside apply, not on
                    // subscription. It cancels the notification with the configured id.
                    NotificationManagerCompat.from(context).cancel(worker.notificationConfig.notificationId)
                    maybe = Maybe.empty<Any?>()
                } else {
                    // Both branches that do not notify return an empty Maybe.
                    maybe = Maybe.empty<Any?>()
                }
                maybe
            }
            // Samples position and duration at call time. Each is null when exoPlayer is null, so
            // the Pair may hold nulls.
            3 -> {
                val videoPlayer = target as ExoVideoPlayer
                val player = videoPlayer.exoPlayer
                val currentPosition = player?.currentPosition
                val duration = videoPlayer.exoPlayer?.duration
                Pair(currentPosition, duration)
            }
            else -> AppMessengerSelector.getMessengerLabel(target as Language?, o1 as AppMessenger?)
        }

    /**
     * Builds a new TrackSelectionArray from the selections of the target's field i. It passes that
     * array, with field h, to each listener's onTracksChanged. Kind is ignored.
     */
    override fun invoke(listener: Player.EventListener) {
        val playbackInfo: com.google.android.exoplayer2.p.Info = (target as com.google.android.exoplayer2.p.b).a
        listener.onTracksChanged(playbackInfo.h, com.google.android.exoplayer2.trackselection.TrackSelectionArray(*playbackInfo.i.selections))
    }

    /**
     * The stream Consumer side appends each incoming string to the target parser. Kind is ignored.
     */
    override fun accept(o1: Any?) {
        MessageParser.appendText(target as MessageParser?, o1 as String?)
    }

    /**
     * As an RxJava BiConsumer, this receives a null Throwable on success and a null value on
     * error. Both are forwarded to the header adapter held as target.
     */
    override fun accept(o1: Any?, o2: Any?) {
        FeedHeaderProfileLoader.onProfileLoaded(
            target as ProfileFeedHeaderViewAdapter?,
            o1 as Boolean?,
            o2 as Throwable?
        )
    }

    /**
     * Func1 logic, reached only through the nested Func class. The target is cast to String and
     * passed with the Boolean argument to Api.fetchChatIfRead.
     */
    fun call_2(o1: Any?): Any? = Api.fetchChatIfRead(target as String?, o1 as Boolean?)

    /**
     * Kinds 6 and 8 to 11 each reach their own presenter or view callback with target cast to that
     * class. Any other kind forwards to LegacyYouTubePlayerView.b with target cast to
     * YouTubePlayerListener.
     */
    override fun call(o1: Any?) {
        when (kind) {
            6 -> ChannelLauncherView.applyButtonOption(target as ChannelLauncherView?, o1 as ChannelButtonOption?)
            8 -> ChatPresenter.onUserChatCreated(target as ChatPresenter?, o1 as UserChatRepo?)
            9 -> LoungePresenter.onSocketStatusChanged(target as LoungePresenter?, o1 as SocketStatus?)
            10 -> PhotoPickerActivity.onStoragePermissionResult(target as PhotoPickerActivity?, o1 as Boolean?)
            11 -> SettingsPresenter.onLanguageChanged(target as SettingsPresenter?, o1 as Language?)
            else -> LegacyYouTubePlayerView.b(target as YouTubePlayerListener?, o1 as YouTubePlayer?)
        }
    }

    /**
     * Takes six values in order and passes them, together with target cast to Action1, to
     * LoungeSelector.dispatchLoungeReady. Kind is ignored.
     */
    override fun call(o1: Any?, o2: Any?, o3: Any?, o4: Any?, o5: Any?, o6: Any?) {
        LoungeSelector.dispatchLoungeReady(
            target as Action1<*>?,
            o1 as FetchState?,
            o2 as Map<*, *>?,
            o3 as FetchState?,
            o4 as SupportBotEntry?,
            o5 as Plugin?,
            o6 as User?
        )
    }

    /**
     * Ignores kind and forwards the click to the popup view held as target.
     */
    override fun onFullScreenPopUpClick() {
        FullScreenPopupView.onFullScreenClick(target as FullScreenPopupView?)
    }

    /**
     * Ignores kind. The target must be a ChatActivity, and each height change is applied as its
     * message list's bottom padding.
     */
    override fun onHeightChange(height: Int) {
        ChatActivity.setMessageListBottomPadding(target as ChatActivity?, height)
    }

    /**
     * Each subscription hands the emitter to emitSession with the cache as target. Whatever that
     * helper signals through the emitter is what the Maybe yields, and the helper runs again on
     * every new subscription.
     */
    override fun subscribe(emitter: MaybeEmitter<Any?>) {
        SessionSharedPreferenceCache.emitSession(target as SessionSharedPreferenceCache?, emitter)
    }

    /** The Func1 side: its call(Object) would clash with Action1's in one JVM class. */
    class Func(target: Any?, kind: Int) : Func1<Any?, Any?> {
        /**
         * The wrapped dispatcher supplies target and kind. Since call delegates to call_2, kind
         * has no effect on the result.
         */
        private val callback = UserContextCallbackDispatcher(target, kind)
        override fun call(o1: Any?): Any? = callback.call_2(o1)
    }
}
