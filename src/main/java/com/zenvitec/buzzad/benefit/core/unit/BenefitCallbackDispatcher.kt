/*
 * Packs many small callbacks into one class. Each instance carries a kind number fixed at
 * construction, and each interface method either ignores that number or switches on it to pick a
 * branch. Callers take the shared instances from the companion constants and pass them to any
 * library that expects one of these interfaces. The same object can therefore act as an RxJava
 * mapper, a Sentry before-send hook, a version extractor or an extractor factory. Instances hold
 * no mutable state beyond the kind.
 */
package com.zenvitec.buzzad.benefit.core.unit

import android.content.Context
import android.database.Cursor
import com.zenvitec.adnadloader.outbrain.CallbackDispatcher
import com.zenvitec.buzzad.benefit.core.unit.model.BenefitSettings
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.errortracker.BuzzSentryOptionsConfigurator
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.platforminfo.LibraryVersionComponent
import com.dordavel.channel.plugin.android.ChannelActionHandler
import com.dordavel.channel.plugin.android.activity.chat.viewholder.AbsHostMessageHolder
import com.dordavel.channel.plugin.android.activity.photo_album.PhotoAlbumActivity
import com.dordavel.channel.plugin.android.enumerate.SocketStatus
import com.dordavel.channel.plugin.android.global.LifecycleController
import com.dordavel.channel.plugin.android.model.rest.File
import com.dordavel.channel.plugin.android.model.rest.Message
import com.dordavel.channel.plugin.android.model.rest.User
import com.dordavel.channel.plugin.android.network.UserAgentInterceptor
import com.dordavel.channel.plugin.android.util.MessageUtils
import com.annimon.stream.function.Function
import com.dordavel.com.google.android.exoplayer2.extractor.Extractor
import com.dordavel.com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.dordavel.com.google.android.exoplayer2.extractor.ts.TsExtractor
import rx.functions.Action1
import io.sentry.SentryEvent
import io.sentry.SentryOptions
import java.util.Queue
import retrofit2.Response

// One callback object per kind; each interface method dispatches on kind.
class BenefitCallbackDispatcher(@JvmField val kind: Int) : io.reactivex.functions.Function<Any, Any?>,
    SentryOptions.BeforeSendCallback, SQLiteEventStore.Function<Any, Any?>, LibraryVersionComponent.VersionExtractor<Any?>, Action1<Any?>, Function<Any, Any?>,
    ExtractorsFactory {

    /**
     * Ignores kind. It casts the argument to Context and asks the package manager which package
     * installed this app. A non-null installer name goes to FirebaseCommonRegistrar.b. When the
     * platform reports no installer, the result is an empty string.
     */
    override fun extract(o1: Any?): String {
        val context = o1 as Context
        val installerPackageName = context.packageManager.getInstallerPackageName(context.packageName)
        return if (installerPackageName != null) FirebaseCommonRegistrar.b(installerPackageName) else ""
    }

    /**
     * The type the argument must have depends on kind, and a mismatch throws ClassCastException. A
     * kind with no branch of its own, such as 7, 8, 16, 19 or 20, falls to the else branch, which
     * normalizes a string.
     */
    override fun apply(o1: Any): Any? =
        when (kind) {
            // Error fallback: logs the failure message and returns a default BenefitSettings, so
            // the stream continues instead of ending in an error.
            0 -> {
                val e = o1 as Throwable
                BuzzLog.w(
                    "UnitManager",
                    "Failure to fetch Benefit Unit(${e.message}), Return Default BenefitSettings"
                )
                BenefitSettings()
            }
            // The result is a Single, not a plain value, so this mapper suits flatMap-style
            // operators.
            1 -> {
                val response = o1 as Response<*>
                val subscribeDispatcher = CallbackDispatcher(response, 3)
                // The response is not read here. It is only handed to the Single's subscribe logic
                // (outbrain CallbackDispatcher, mode 3).
                io.reactivex.Single.create<Any?>(subscribeDispatcher)
            }
            2 -> null
            // A fresh cursor sits before its first row, so moveToNext lands on row one. An empty
            // cursor yields 0L; otherwise column 0 of the first row is read as a long. The cursor
            // is not closed here.
            5 -> {
                val cursor = o1 as Cursor
                if (cursor.moveToNext()) cursor.getLong(0) else 0L
            }
            // Identity cast that returns the same array reference, or null.
            9 -> o1 as ByteArray?
            11 -> (o1 as User).popUpChatId
            // Reports the current element count, so an empty queue gives 0.
            12 -> (o1 as Queue<*>).size
            13 -> AbsHostMessageHolder.getDisplayName(o1 as String?)
            14 -> (o1 as Message).plainText
            15 -> PhotoAlbumActivity.getImageUrl(o1 as File?)
            17 -> (o1 as Message).marketing
            18 -> UserAgentInterceptor.buildUserAgent(o1 as Context?)
            else -> MessageUtils.normalizeText(o1 as String?)
        }

    /**
     * A plain method, not the ExtractorsFactory override, so callers must invoke it by name. Each
     * call builds a new one-element array with a fresh extractor: FLV for kind 6, AC-3 for every
     * other kind.
     */
    fun createExtractors_2(): Array<com.google.android.exoplayer2.extractor.Extractor> {
        return when (kind) {
            6 -> arrayOf<com.google.android.exoplayer2.extractor.Extractor>(com.google.android.exoplayer2.extractor.flv.FlvExtractor())
            else -> arrayOf<com.google.android.exoplayer2.extractor.Extractor>(com.google.android.exoplayer2.extractor.ts.Ac3Extractor())
        }
    }

    /**
     * Kind 10 forwards socket status changes. Every other kind passes the value as a Long to
     * LifecycleController.getBackgroundSeconds and discards any result.
     */
    override fun call(o1: Any?) {
        when (kind) {
            10 -> ChannelActionHandler.onSocketStatusChanged(o1 as SocketStatus?)
            else -> LifecycleController.getBackgroundSeconds(o1 as Long?)
        }
    }

    /**
     * The ExtractorsFactory override ignores kind and delegates to TsExtractor.FACTORY, so every
     * instance yields the same extractors here.
     */
    override fun createExtractors(): Array<Extractor> = TsExtractor.FACTORY.createExtractors()

    /**
     * Also independent of kind. Sentry sends whatever event this returns, and a null return drops
     * the event.
     */
    override fun execute(event: SentryEvent, hint: Any?): SentryEvent? =
        BuzzSentryOptionsConfigurator.beforeSend(event, hint)

    /**
     * Each constant wraps one kind. Which interface method the caller invokes decides the branch
     * that runs, so a constant's name describes only its intended use.
     */
    companion object {
        @JvmField
        val UNIT_FETCH_FALLBACK = BenefitCallbackDispatcher(0)
        @JvmField
        val SINGLE_RESPONSE_MAPPER = BenefitCallbackDispatcher(1)
        @JvmField
        val FEED_ERROR_IGNORER = BenefitCallbackDispatcher(2)
        @JvmField
        val FEED_ERROR_CONSUMER = BenefitCallbackDispatcher(3)
        @JvmField
        val CURSOR_FIRST_LONG = BenefitCallbackDispatcher(5)
        @JvmField
        val FLV_EXTRACTOR_FACTORY = BenefitCallbackDispatcher(6)
        @JvmField
        val STRING_UTIL_H = BenefitCallbackDispatcher(7)
        @JvmField
        val STRING_UTIL_I = BenefitCallbackDispatcher(8)
        @JvmField
        val BYTE_ARRAY_IDENTITY = BenefitCallbackDispatcher(9)
        @JvmField
        val SOCKET_STATUS_HANDLER = BenefitCallbackDispatcher(10)
        @JvmField
        val USER_POP_UP_CHAT_ID = BenefitCallbackDispatcher(11)
        @JvmField
        val QUEUE_SIZE = BenefitCallbackDispatcher(12)
        @JvmField
        val HOST_MESSAGE_FORMATTER = BenefitCallbackDispatcher(13)
        @JvmField
        val MESSAGE_PLAIN_TEXT = BenefitCallbackDispatcher(14)
        @JvmField
        val PHOTO_FILE_PATH = BenefitCallbackDispatcher(15)
        @JvmField
        val STRING_UTIL_Q = BenefitCallbackDispatcher(16)
        @JvmField
        val MARKETING_FLAG = BenefitCallbackDispatcher(17)
        @JvmField
        val USER_AGENT_CONTEXT = BenefitCallbackDispatcher(18)
        @JvmField
        val STRING_UTIL_T = BenefitCallbackDispatcher(19)
        @JvmField
        val STRING_UTIL_U = BenefitCallbackDispatcher(20)
    }
}
