/*
 * Gathers many small callbacks in one class keyed by an integer kind: RxJava and stream mappers,
 * an ExoPlayer listener event, an event dispatcher event and extractor factories. apply is the
 * mapping path, where each kind casts its input to the single type it expects and returns a
 * converted value. A wrong input type throws ClassCastException. invoke only tells kind 3 apart
 * from the rest, while sendTo and both extractor factories ignore kind. Callers use the companion
 * constants as shared instances. Kinds 3, 5 and 13 to 15 have no apply branch of their own, so
 * they reach the player position case.
 */
package com.zenvitec.buzzad.benefit.pop.potto

import com.zenvitec.buzzad.benefit.pop.potto.model.Potto
import com.zenvitec.buzzad.benefit.presentation.feed.data.valueobject.FeedRemoteConfigRecord
import com.zenvitec.buzzad.benefit.profile.domain.usecase.SubmitProfileInformationUsecase
import com.google.android.exoplayer2.Player
import com.dordavel.channel.plugin.android.antlr.TextBlockLexer
import com.dordavel.channel.plugin.android.model.rest.Message
import com.dordavel.channel.plugin.android.util.ParseUtils
import com.dordavel.channel.plugin.android.util.io.FilenameUtils
import com.annimon.stream.function.Function
import com.dordavel.com.google.android.exoplayer2.SimpleExoPlayer
import com.dordavel.com.google.android.exoplayer2.drm.DefaultDrmSessionEventListener
import com.dordavel.com.google.android.exoplayer2.extractor.Extractor
import com.dordavel.com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.dordavel.com.google.android.exoplayer2.extractor.ogg.OggExtractor
import com.dordavel.com.google.android.exoplayer2.util.EventDispatcher
import org.antlr.v4.runtime.CommonTokenStream
import io.reactivex.Observable
import io.reactivex.Single
import java.util.HashMap
import java.util.Objects

class PottoFunction : io.reactivex.functions.Function<Any, Any>, com.google.android.exoplayer2.util.ListenerSet.Event<Player.EventListener>,
    Function<Any, Any>, EventDispatcher.Event<Any>, ExtractorsFactory {
    /**
     * Fixed at construction: apply has branches for 0 to 2 and 6 to 12, and sends every other
     * value to its last case.
     */
    private val kind: Int

    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Kind 3 reports a position discontinuity with the value 1, and every other kind reports a
     * processed seek instead.
     */
    override fun invoke(listener: Player.EventListener) {
        when (kind) {
            3 -> listener.onPositionDiscontinuity(1)
            else -> listener.onSeekProcessed()
        }
    }

    // kind selects which mapping this instance applies
    override fun apply(value: Any): Any {
        return when (kind) {
            // Returns a Single holding an empty Potto, not a Potto itself, so the result can be
            // used where a mapper must return a Single; the input is ignored.
            0 -> Single.just(Potto.empty())
            // The !! throws NullPointerException when the record has no config, and RxJava
            // delivers an exception thrown inside a mapper as an error.
            1 -> (value as FeedRemoteConfigRecord).config!!
            // The input is ignored; every value maps to the same UnknownError.
            2 -> SubmitProfileInformationUsecase.Error.UnknownError
            6 -> {
                val list = value as List<*>
                Objects.requireNonNull(list, "source is null")
                // Emits each list element in order, and for an empty list completes at once
                // without emitting.
                Observable.fromIterable(list)
            }
            // Kinds 7 and 8 apply the same mapping, and both give the message id.
            7 -> (value as Message).getId()
            8 -> (value as Message).getId()
            // Makes a shallow copy, so later changes to the source map's entries do not reach the
            // result, but the keys and values are shared.
            9 -> HashMap(value as Map<*, *>)
            10 -> FilenameUtils.getExtension(value as String)
            11 -> ParseUtils.a(value as Map.Entry<*, *>)
            // Wraps the lexer, and the token stream pulls tokens from it as they are asked for.
            12 -> CommonTokenStream(value as TextBlockLexer)
            else -> (value as SimpleExoPlayer).currentPosition
        }
    }

    /**
     * Not an override: every call builds a new one-element array holding a fresh WavExtractor.
     */
    fun createExtractors_2(): Array<com.google.android.exoplayer2.extractor.Extractor> {
        return arrayOf<com.google.android.exoplayer2.extractor.Extractor>(com.google.android.exoplayer2.extractor.wav.WavExtractor())
    }

    /**
     * Delegates to the Ogg factory, so callers get whatever extractors it creates.
     */
    override fun createExtractors(): Array<Extractor> {
        return OggExtractor.FACTORY.createExtractors()
    }

    /**
     * Each listener this event is sent to must be a DefaultDrmSessionEventListener, and it is told
     * its DRM keys were restored.
     */
    override fun sendTo(listener: Any) {
        (listener as DefaultDrmSessionEventListener).onDrmKeysRestored()
    }

    /**
     * Constants 3, 5 and 13 to 15 all reach the last case of apply; 3 also changes what invoke
     * reports.
     */
    companion object {
        @JvmField
        val EMPTY_POTTO_FALLBACK: PottoFunction = PottoFunction(0)
        @JvmField
        val FEED_REMOTE_CONFIG_MAPPER: PottoFunction = PottoFunction(1)
        @JvmField
        val PROFILE_ERROR_FALLBACK: PottoFunction = PottoFunction(2)
        @JvmField
        val POSITION_DISCONTINUITY_LISTENER: PottoFunction = PottoFunction(3)
        @JvmField
        val PLAYER_POSITION_MAPPER: PottoFunction = PottoFunction(5)
        @JvmField
        val ITERABLE_TO_OBSERVABLE: PottoFunction = PottoFunction(6)
        @JvmField
        val MESSAGE_ID_MAPPER: PottoFunction = PottoFunction(7)
        @JvmField
        val CHANNEL_MESSAGE_ID_MAPPER: PottoFunction = PottoFunction(8)
        @JvmField
        val MAP_COPIER: PottoFunction = PottoFunction(9)
        @JvmField
        val FILE_EXTENSION_EXTRACTOR: PottoFunction = PottoFunction(10)
        @JvmField
        val PARSE_ENTRY_MAPPER: PottoFunction = PottoFunction(11)
        @JvmField
        val TOKEN_STREAM_CREATOR: PottoFunction = PottoFunction(12)
        @JvmField
        val PLAYER_POSITION_CONVERTER: PottoFunction = PottoFunction(13)
        @JvmField
        val PLAYER_POSITION_PROVIDER: PottoFunction = PottoFunction(14)
        @JvmField
        val PLAYER_POSITION_SOURCE: PottoFunction = PottoFunction(15)
    }
}
