/*
 * Implements many single-method callback interfaces (RxJava Action and Function, annimon Function,
 * Predicate, ToIntFunction and Consumer, two EventDispatcher.Event types, MapStateCallback and
 * ExtractorsFactory) in one class, so a single object can be passed wherever any of them is
 * expected. The companion object holds one shared instance per index, and each method branches on
 * that index. Instances hold no mutable state beyond the index fixed at construction. Every branch
 * casts its argument to the type it needs, so a caller must use the instance whose index matches
 * the interface and argument it passes, or the call throws ClassCastException.
 */
package com.zenvitec.buzzad.benefit.extauth.presentation.viewmodel

import com.zenvitec.buzzad.benefit.presentation.feed.data.repository.CacheResponse
import com.zenvitec.buzzad.benefit.profile.domain.usecase.SubmitProfileInformationUsecase
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor as ExoFragmentedMp4Extractor
import com.google.android.exoplayer2.extractor.ts.DefaultTsPayloadReaderFactory
import com.google.android.exoplayer2.extractor.ts.TsExtractor
import com.google.android.exoplayer2.util.TimestampAdjuster
import com.dordavel.channel.plugin.android.activity.chat.ChatAdapter
import com.dordavel.channel.plugin.android.activity.chat.model.MessageItem
import com.dordavel.channel.plugin.android.activity.chat.type.ContentType
import com.dordavel.channel.plugin.android.model.rest.Message
import com.dordavel.channel.plugin.android.model.rest.ProfileBotSchema
import com.dordavel.channel.plugin.android.model.rest.media.instagram.InstagramChildren
import com.dordavel.channel.plugin.android.model.rest.media.instagram.InstagramChildrenData
import com.dordavel.channel.plugin.android.store.callback.MapStateCallback
import com.dordavel.channel.plugin.android.store.state.ExpirableEntityMapState
import com.annimon.stream.function.Consumer
import com.annimon.stream.function.Function
import com.annimon.stream.function.Predicate
import com.annimon.stream.function.ToIntFunction
import com.dordavel.com.google.android.exoplayer2.drm.DefaultDrmSessionEventListener
import com.dordavel.com.google.android.exoplayer2.extractor.Extractor
import com.dordavel.com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.dordavel.com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor
import com.dordavel.com.google.android.exoplayer2.util.EventDispatcher
import org.antlr.v4.runtime.CharStreams
import rx.Subscription

import java.util.Collections

/**
 * Shared implementation of several small callbacks; [index] selects the behaviour.
 */
class FunctionalAdapter(@JvmField val index: Int) : io.reactivex.functions.Action, com.google.android.exoplayer2.util.EventDispatcher.Event<Any>, io.reactivex.functions.Function<Any, Any?>, Function<Any, Any?>, Predicate<Any?>, ToIntFunction<Any?>, MapStateCallback, Consumer<Any?>, EventDispatcher.Event<Any>, ExtractorsFactory {
    /**
     * Each constant is the one shared instance for its index, so callers reuse these rather than
     * constructing new adapters.
     */
    companion object {
        @JvmField val CHAR_STREAM_FROM_STRING: FunctionalAdapter = FunctionalAdapter(index = 0)

        @JvmField val CACHE_RESPONSE_ERROR_MAPPER: FunctionalAdapter = FunctionalAdapter(index = 1)

        @JvmField val BIRTH_YEAR_ERROR_MAPPER: FunctionalAdapter = FunctionalAdapter(index = 2)

        /**
         * Index 3 matters only to sendTo, where it picks the com.google listener type.
         */
        @JvmField val DRM_KEYS_LOADED_SENDER: FunctionalAdapter = FunctionalAdapter(index = 3)

        /**
         * Index 5 has no branch of its own in test, so it reaches the else branch that reads
         * ContentType.isValid.
         */
        @JvmField val CONTENT_TYPE_VALIDATOR: FunctionalAdapter = FunctionalAdapter(index = 5)

        /**
         * Used through getKey, which reads the chat id for every index.
         */
        @JvmField val MESSAGE_KEY_SELECTOR: FunctionalAdapter = FunctionalAdapter(index = 6)

        /**
         * Index 7 is the only index whose test negates a Boolean instead of checking a
         * ContentType.
         */
        @JvmField val NEGATED_BOOLEAN_PREDICATE: FunctionalAdapter = FunctionalAdapter(index = 7)

        @JvmField val CHAT_MESSAGE_ITEM_MAPPER: FunctionalAdapter = FunctionalAdapter(index = 8)

        /**
         * Indices 9, 10 and 14 to 18 have no branch in apply, so all of them fall to the else
         * branch and behave the same as index 0.
         */
        @JvmField val STRING_TO_CHAR_STREAM_9: FunctionalAdapter = FunctionalAdapter(index = 9)

        @JvmField val STRING_TO_CHAR_STREAM_10: FunctionalAdapter = FunctionalAdapter(index = 10)

        @JvmField val WEB_PAGE_GETTER: FunctionalAdapter = FunctionalAdapter(index = 11)

        @JvmField val NAME_I18N_GETTER: FunctionalAdapter = FunctionalAdapter(index = 12)

        @JvmField val INSTAGRAM_CHILDREN_MAPPER: FunctionalAdapter = FunctionalAdapter(index = 13)

        @JvmField val STRING_TO_CHAR_STREAM_14: FunctionalAdapter = FunctionalAdapter(index = 14)

        @JvmField val STRING_TO_CHAR_STREAM_15: FunctionalAdapter = FunctionalAdapter(index = 15)

        @JvmField val STRING_TO_CHAR_STREAM_16: FunctionalAdapter = FunctionalAdapter(index = 16)

        @JvmField val STRING_TO_CHAR_STREAM_17: FunctionalAdapter = FunctionalAdapter(index = 17)

        @JvmField val STRING_TO_CHAR_STREAM_18: FunctionalAdapter = FunctionalAdapter(index = 18)

    }
    /**
     * Serves both the RxJava and the annimon Function interfaces, whose apply signatures coincide.
     * The result depends only on index and p0.
     */
    override fun apply(p0: Any): Any? {
        return when (index) {
            0 -> {
                // The explicit return yields the same value as the when expression would. Index 0
                // gives the same result as the else branch.
                return CharStreams.fromString(p0 as String?)
            }
            1 -> {
                val throwable = p0 as Throwable
                CacheResponse.Error(throwable)
            }
            // Ignores p0 and returns the same InvalidBirthYear error for any input, including an
            // upstream Throwable.
            2 -> {
                SubmitProfileInformationUsecase.Error.InvalidBirthYear
            }
            8 -> {
                ChatAdapter.getItemKey(p0 as MessageItem?)
            }
            11 -> {
                (p0 as Message).webPage
            }
            12 -> {
                (p0 as ProfileBotSchema).nameI18n
            }
            13 -> {
                InstagramChildren.getAlbumMedia(p0 as InstagramChildrenData?)
            }
            else -> {
                // Reached by every index without its own branch. A non-String argument throws
                // ClassCastException here.
                CharStreams.fromString(p0 as String?)
            }
        }
    }

    /**
     * Ignores index. Every instance delegates to the FACTORY of the FragmentedMp4Extractor from
     * the com.dordavel-prefixed package and returns that package's Extractor type.
     * createExtractors_2 builds com.google extractors instead.
     */
    override fun createExtractors(): Array<Extractor> {
        return FragmentedMp4Extractor.FACTORY.createExtractors()
    }

    /**
     * The argument type must match the index: 3 expects com.google.android.exoplayer2.drm.DefaultDrmSessionEventListener, and
     * every other index expects DefaultDrmSessionEventListener.
     */
    override fun sendTo(p0: Any) {
        when (index) {
            3 -> {
                (p0 as com.google.android.exoplayer2.drm.DefaultDrmSessionEventListener).onDrmKeysLoaded()
            }
            else -> {
                (p0 as DefaultDrmSessionEventListener).onDrmKeysLoaded()
            }
        }
    }

    /**
     * Index 4 returns a single mp4 extractor; any other index returns one TsExtractor built from 1,
     * TimestampAdjuster(0L) and a new DefaultTsPayloadReaderFactory.
     */
    fun createExtractors_2(): Array<com.google.android.exoplayer2.extractor.Extractor> {
        return when (index) {
            4 -> {
                arrayOf(
                    ExoFragmentedMp4Extractor(
                        0,
                        null,
                        null,
                        Collections.emptyList()
                    )
                )
            }
            else -> {
                arrayOf(
                    TsExtractor(
                        1,
                        TimestampAdjuster(0L),
                        DefaultTsPayloadReaderFactory()
                    )
                )
            }
        }
    }

    /**
     * Index 7 negates a Boolean. Every other index casts p0 to ContentType and returns its isValid
     * flag, so a null or wrongly typed argument throws.
     */
    override fun test(p0: Any?): Boolean {
        return when (index) {
            7 -> {
                !(p0  as Boolean)
            }
            else -> {
                (p0 as ContentType).isValid
            }
        }
    }

    /**
     * Ignores index. Every instance casts the value to a Subscription and passes it to
     * ExpirableEntityMapState.stopTimer.
     */
    override fun accept(p0: Any?) {
        ExpirableEntityMapState.stopTimer(p0 as Subscription?)
    }

    /**
     * Ignores index. The map key is always the chatId of a Message, so a non-Message argument
     * throws ClassCastException.
     */
    override fun getKey(p0: Any?): Any? {
        return (p0 as Message).chatId
    }

    /**
     * Does nothing for every index, so this instance works as a no-op Action.
     */
    override fun run() {
    }

    /**
     * Unboxes p0 as an Int for every index, so the result is the argument itself (5 gives 5). A
     * null or non-Int argument throws.
     */
    override fun applyAsInt(p0: Any?): Int {
        return p0 as Int
    }
}
