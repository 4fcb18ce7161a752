/*
 * Routes many unrelated callbacks through one class: each interface method casts the stored target
 * to the type its kind expects and passes it, with the callback argument, to a static handler on
 * that type. The Single path either resolves the advertising id, cached in
 * LoadAdIdUseCase.cachedAdId across all instances, or requests the available base reward; the
 * Maybe path bridges a Play Services Task. Because kind is fixed at construction, a kind that does
 * not match its target only shows up as a ClassCastException when the callback fires.
 */
package com.zenvitec.buzzad.benefit.core.auth

import android.content.Context
import android.util.Log
import com.zenvitec.bi.data.repository.event.DispatchingCallback
import com.zenvitec.buzzad.benefit.extauth.presentation.viewmodel.CallbackDispatcher
import com.zenvitec.buzzad.benefit.pop.popicon.PopHoverViewController
import com.zenvitec.buzzad.benefit.pop.popicon.AvailableBaseRewardListener
import com.google.android.exoplayer2.Format
import com.google.android.exoplayer2.mediacodec.MediaCodecInfo
import com.google.android.exoplayer2.mediacodec.MediaCodecUtil
import com.dordavel.channel.plugin.android.activity.chat.ChatPresenter
import com.dordavel.channel.plugin.android.activity.chats.ChatsActivity
import com.dordavel.channel.plugin.android.activity.language.LanguageSettingsPresenter
import com.dordavel.channel.plugin.android.activity.profile.view.EditProfileStringView
import com.dordavel.channel.plugin.android.enumerate.StartButtonState
import com.dordavel.channel.plugin.android.model.rest.Button
import com.dordavel.channel.plugin.android.model.rest.User
import com.dordavel.channel.plugin.android.util.RxUtils
import com.dordavel.channel.plugin.android.util.message.MessageParser
import com.dordavel.channel.plugin.android.view.handler.EditTextChangedListener
import com.dordavel.channel.plugin.android.view.popup.BasePopupView
import com.annimon.stream.function.Consumer
import rx.functions.Action0
import rx.functions.Action1

import io.reactivex.MaybeEmitter
import io.reactivex.MaybeOnSubscribe
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

import java.io.IOException

// Callback shared by several callers; [kind] selects which handler runs on [target].
class CallbackAdapter(
    private val target: Any,
    private val kind: Int
) : SingleOnSubscribe<Any?>, MaybeOnSubscribe<Any?>,
    Action1<Any?>, EditTextChangedListener, Consumer<Any?> {

    override fun subscribe(emitter: SingleEmitter<Any?>) {
        // Kind 0 expects a Context and any other kind a PopHoverViewController; the Context cast
        // sits outside the try, so a wrong target escapes subscribe instead of reaching the logged
        // branches.
        when (kind) {
            0 -> {
                val context = target as Context
                try {
                    // The advertising id is fetched once and then served from the cache.
                    if (LoadAdIdUseCase.cachedAdId == null) {
                        // getAdvertisingIdInfo blocks and throws IllegalStateException on the main
                        // thread, so subscribe on a background scheduler; that exception would
                        // land in the final Throwable branch.
                        LoadAdIdUseCase.cachedAdId = com.google.android.gms.ads.identifier.AdvertisingIdClient.getAdvertisingIdInfo(context)
                    }
                    if (!emitter.isDisposed()) {
                        emitter.onSuccess(LoadAdIdUseCase.cachedAdId!!)
                    }
                } catch (e: IOException) {
                    Log.e("LoadAdIdUseCase", "Signaling connection to Google Play Services failed.")
                    // Checking isDisposed matters most for onError: RxJava sends an error raised
                    // after disposal to RxJavaPlugins.onError as undeliverable rather than
                    // dropping it.
                    if (!emitter.isDisposed()) {
                        emitter.onError(e)
                    }
                } catch (e: com.google.android.gms.common.GooglePlayServicesRepairableException) {
                    Log.e("LoadAdIdUseCase", "There was a recoverable error connecting to Google Play Services.")
                    if (!emitter.isDisposed()) {
                        emitter.onError(e)
                    }
                } catch (e: com.google.android.gms.common.GooglePlayServicesNotAvailableException) {
                    Log.e("LoadAdIdUseCase", "Google Play is not installed on this device.")
                    if (!emitter.isDisposed()) {
                        emitter.onError(e)
                    }
                } catch (e: Throwable) {
                    // Catch order matters: the specific Play Services exceptions must come before
                    // this catch-all, which also receives unexpected runtime failures.
                    Log.e("LoadAdIdUseCase", "Unknown error has occurred.")
                    if (!emitter.isDisposed()) {
                        emitter.onError(e)
                    }
                }
            }
            else -> {
                val controller = target as PopHoverViewController
                // The reward manager is cleared before each request; AvailableBaseRewardListener
                // then completes the emitter, whose cast to an Int emitter is unchecked at runtime
                // because generics are erased.
                controller.baseRewardManager.clear()
                controller.baseRewardManager.getAvailableFeedBaseReward(controller.unitId, AvailableBaseRewardListener(emitter as SingleEmitter<Int>))
            }
        }
    }

    /**
     * Ignores kind; the target must be a Task, and both registered
     * callbacks share this emitter.
     */
    override fun subscribe(emitter: MaybeEmitter<Any?>) {
        val task = target as com.google.android.gms.tasks.Task<*>
        // A Play Services Task completes either successfully or with a failure, so only one of the
        // two listeners fires and the Maybe terminates once.
        task.addOnSuccessListener(
            DispatchingCallback(emitter, 6)
        )
        task.addOnFailureListener(
            CallbackDispatcher(emitter, 8)
        )
    }

    override fun accept(o: Any?) {
        // Kind 9 appends o as a variable to a MessageParser target; every other kind adds o as a
        // Button to a BasePopupView target.
        when (kind) {
            9 -> MessageParser.appendVariable(target as MessageParser, o as String?)
            else -> BasePopupView.addLinkButton(target as BasePopupView, o as Button?)
        }
    }

    /**
     * Gives 1 or 0 from the check and -1 when DecoderQueryException is thrown; any other exception propagates to the
     * caller.
     */
    fun scoreCodecSupport(o: Any?): Int {
        return try {
            // Unlike the other methods, the argument is the codec under test and target is the
            // format; this method overrides nothing, so callers invoke it directly.
            if ((o as MediaCodecInfo).isFormatSupported(target as Format)) 1 else 0
        } catch (e: MediaCodecUtil.DecoderQueryException) {
            -1
        }
    }

    override fun call(o: Any?) {
        // Kinds 4, 5 and 6 go to the ChatPresenter, ChatsActivity and LanguageSettingsPresenter
        // handlers; any other kind treats target as an Action0 and o as a Long tick.
        when (kind) {
            4 -> ChatPresenter.addReceivedMessage(target as ChatPresenter, o)
            5 -> ChatsActivity.updateStartButton(target as ChatsActivity, o as StartButtonState?)
            6 -> LanguageSettingsPresenter.handleLanguageUpdated(target as LanguageSettingsPresenter, o as User?)
            else -> RxUtils.runOnTimerTick(target as Action0, o as Long?)
        }
    }

    override fun onWatchedTextChanged(s: String?) {
        // kind is ignored here, so the target must be an EditProfileStringView whatever kind was
        // given.
        EditProfileStringView.onInputChanged(target as EditProfileStringView, s)
    }
}
