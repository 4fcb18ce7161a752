/*
 * Wraps one captured target so it can be handed to RxJava, the image loader, ExoPlayer, the
 * transport runtime and several chat views as whichever callback each expects. Results leave
 * either as return values, from apply, execute and call_2, or through the emitter passed to a
 * subscribe. Methods that do not branch on kind still cast target, so a given instance is usable
 * only through the interface its target matches. Func makes the value-returning call available as
 * a Func1 by delegating to call_2 on an inner instance built with the same target and kind.
 */
package com.zenvitec.adnadloader.adfit

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.view.View
import com.zenvitec.buzzad.benefit.core.ad.AdRequestParams
import com.zenvitec.buzzad.benefit.extauth.domain.model.RxBusEventExternalAuthClosed
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.SetExternalAuthViewClosedUsecase
import com.zenvitec.buzzad.benefit.presentation.feed.data.repository.CacheResponse
import com.zenvitec.buzzad.benefit.presentation.feed.data.repository.FeedRemoteConfigRepositoryImpl
import com.zenvitec.imageloader.Options
import com.zenvitec.lib.config.data.ConfigRemoteDataSource
import com.nostra13.universalimageloader.core.process.BitmapProcessor
import com.google.android.exoplayer2.Player
import com.dordavel.channel.plugin.android.activity.chat.view.profilebot.ProfileBotInputMobileNumberView
import com.dordavel.channel.plugin.android.activity.common.navigation.NavigationView
import com.dordavel.channel.plugin.android.activity.lounge.LoungeActivity
import com.dordavel.channel.plugin.android.activity.lounge.LoungePresenter
import com.dordavel.channel.plugin.android.activity.profile.view.EditProfileMobileNumberView
import com.dordavel.channel.plugin.android.activity.settings.SettingsPresenter
import com.dordavel.channel.plugin.android.enumerate.SocketStatus
import com.dordavel.channel.plugin.android.global.Api
import com.dordavel.channel.plugin.android.model.repo.PackageRepo
import com.dordavel.channel.plugin.android.model.rest.AppMessengerUri
import com.dordavel.channel.plugin.android.network.ApiCaller
import com.dordavel.channel.plugin.android.open.config.BootConfig
import com.dordavel.channel.plugin.android.util.message.MessageParser
import com.dordavel.channel.plugin.android.view.dialog.CountryCodeDialog
import com.dordavel.channel.plugin.android.view.handler.EditTextChangedListener
import com.dordavel.channel.plugin.android.view.media_thumbnail.MediaThumbnailView
import com.dordavel.channel.plugin.android.view.toast.SocketErrorToast
import com.dordavel.channel.plugin.android.view.video_player.AttachmentVideoPlayerView
import com.annimon.stream.function.Consumer
import rx.functions.Action1
import rx.functions.Func1
import io.reactivex.CompletableEmitter
import io.reactivex.Single
import io.reactivex.SingleEmitter

/**
 * Callback that forwards to one of several handlers on [target], chosen by [kind].
 */
class MultiTargetCallback(
    private val target: Any,
    private val kind: Int
) : io.reactivex.SingleOnSubscribe<Any?>, io.reactivex.functions.Function<Any, Any?>,
    io.reactivex.functions.Action, 
    io.reactivex.CompletableOnSubscribe, 
    BitmapProcessor,
    com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection<Any?>,
    com.google.android.exoplayer2.util.ListenerSet.Event<Player.EventListener>,
    com.google.android.exoplayer2.util.EventDispatcher.Event<Any>,
    CountryCodeDialog.OnCountryCodeSelectListener,
    Action1<Any?>,
    ApiCaller.SuccessFunction<Any?>,
    EditTextChangedListener,
    Consumer<Any?> {

    /**
     * Only apply, the Single subscribe, accept and call branch on kind. Every other method ignores kind, and target
     * must already have the type that method casts it to.
     */
    override fun apply(value: Any): Any? {
        // Only kinds 1 and 4 use value. Any other kind ignores it and returns target cast to
        // ThickContent.
        when (kind) {
            1 -> {
                val adRequestParams = target as AdRequestParams
                val throwable = value as Throwable
                // For anonymous requests the throwable is dropped and Single.just("") is returned.
                // Otherwise the throwable is passed to Single.error.
                return if (adRequestParams.isAnonymous) {
                    Single.just("")
                } else {
                    Single.error<Any>(throwable)
                }
            }
            // Kind 4 traces as follows: a Success whose record is outdated reloads using the old
            // config, a fresh Success is returned as Single.just, and an Error reloads with null
            // config. Any other CacheResponse subtype throws.
            4 -> {
                val repository = target as FeedRemoteConfigRepositoryImpl
                val response = value as CacheResponse
                return when (response) {
                    is CacheResponse.Success -> {
                        if (response.record.isOutdated()) {
                            repository.loadAndCache(response.record.config)
                        } else {
                            Single.just(response.record)
                        }
                    }
                    is CacheResponse.Error -> repository.loadAndCache(null)
                    else -> throw IllegalStateException("CacheResponse is invalid")
                }
            }
            else -> {
                return target as com.google.internal.firebase.inappmessaging.v1.CampaignProto.ThickContent
            }
        }
    }

    /**
     * The close event is published on rxBus before the emitter completes.
     */
    override fun subscribe(emitter: CompletableEmitter) {
        // target must be the use case itself, and its rxBus is read directly.
        val usecase = target as SetExternalAuthViewClosedUsecase
        usecase.rxBus.publish(RxBusEventExternalAuthClosed())
        emitter.onComplete()
    }

    /**
     * The bitmap is handed to the image loader's own processor, and whatever it returns is passed
     * back.
     */
    override fun process(bitmap: Bitmap): Bitmap = (target as Options.BitmapProcessor).process(bitmap)

    override fun subscribe(emitter: SingleEmitter<Any?>) {
        // Kind 0 starts a native ad load whose listener completes the emitter with a renderer. Any
        // other kind passes the same emitter to the config fetch.
        when (kind) {
            0 -> {
                val adLoader = target as AdFitAdLoader
                adLoader.adFitNativeAdLoader.loadAd(adLoader.adFitNativeAdRequest, AdFitAdLoadListener(emitter as SingleEmitter<com.zenvitec.adnadloader.SdkRenderer>))
            }
            else -> ConfigRemoteDataSource.fetchConfig(target as ConfigRemoteDataSource, emitter)
        }
    }

    override fun run() {
        // Here target is the emitter itself, captured at construction, so run needs no input.
        val emitter = target as CompletableEmitter
        val completableEmitter = emitter
        // A disposed emitter is left untouched; it completes only while it is live.
        if (!completableEmitter.isDisposed) {
            completableEmitter.onComplete()
        }
    }

    override fun invoke(listener: Player.EventListener) {
        // The boolean passed to each listener comes from comparing a value read from target with a
        // constant.
        listener.onIsPlayingChanged((target as com.google.android.exoplayer2.p.b).a.e == 3)
    }

    override fun accept(value: Any?) {
        // Kind 19 closes a parser tag. Any other kind appends value to the SpannableStringBuilder
        // held as target, mutating it in place.
        when (kind) {
            19 -> MessageParser.closeTag(target as MessageParser, value as MessageParser.Tag)
            else -> (target as SpannableStringBuilder).append(value as SpannableStringBuilder)
        }
    }

    /**
     * It is named apart from call because Action1's call returns nothing while this one returns
     * the boot result. Func exposes it as Func1.call.
     */
    fun call_2(t: Any?): Any? = Api.bootIfVersionSupported(target as BootConfig, t as PackageRepo)

    override fun call(t: Any?) {
        // Any unlisted kind, such as 16, 18 or 20, reaches showPlayTime. The Int?, Boolean? and
        // Long? casts accept null, but the List, AppMessengerUri, Drawable and SocketStatus casts
        // throw on it.
        when (kind) {
            13 -> NavigationView.applyTintColor(target as NavigationView, t as Int?)
            14 -> LoungeActivity.showChatItems(target as LoungeActivity, t as List<*>)
            15 -> LoungePresenter.openAppMessenger(target as LoungePresenter, t as AppMessengerUri)
            17 -> SettingsPresenter.onUnsubscribedChanged(target as SettingsPresenter, t as Boolean?)
            21 -> MediaThumbnailView.onImageLoaded(target as MediaThumbnailView, t as Drawable)
            22 -> SocketErrorToast.applySocketStatus(target as View, t as SocketStatus)
            else -> AttachmentVideoPlayerView.showPlayTime(target as AttachmentVideoPlayerView, t as Long?)
        }
    }

    override fun execute(): Any? {
        // The synchronization guard runs this as its critical section, and target's N() result is
        // returned as is.
        return (target as com.google.android.datatransport.runtime.scheduling.persistence.d).N()
    }

    override fun onCountryCodeSelected(countryCode: Int, isoCode: String?) {
        // The selected numeric code and ISO code are forwarded unchanged to the view held as
        // target.
        ProfileBotInputMobileNumberView.setCountryCode(target as ProfileBotInputMobileNumberView, countryCode, isoCode)
    }

    override fun onWatchedTextChanged(text: String?) {
        EditProfileMobileNumberView.onNumberChanged(target as EditProfileMobileNumberView, text)
    }

    override fun sendTo(p0: Any) {
        // target is the captured exception and p0 is the listener, so one instance can deliver the
        // same error to each listener it is sent to.
        val error = target as Exception
        (p0 as com.google.android.exoplayer2.drm.DefaultDrmSessionEventListener).onDrmSessionManagerError(error)
    }

    /** The Func1 side: its call(Object) would clash with Action1's in one JVM class. */
    class Func(target: Any, kind: Int) : Func1<Any?, Any?> {
        /**
         * The inner callback is built once per Func and reused on every call, so kind is fixed for
         * its lifetime.
         */
        private val callback = MultiTargetCallback(target, kind)
        override fun call(t: Any?): Any? = callback.call_2(t)
    }
}
