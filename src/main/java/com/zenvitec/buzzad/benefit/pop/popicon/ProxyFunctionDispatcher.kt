/*
 * One class implementing many single-method interfaces from RxJava, Stream, ExoPlayer, Firebase
 * and the transport runtime. Each companion instance fixes an integer type, and test, apply, run
 * and createExtractorArray switch on it to choose their work. evaluate, createExtractors and
 * extract ignore the type and act the same for every instance. Most branches cast their argument,
 * so passing the wrong type throws ClassCastException.
 */
package com.zenvitec.buzzad.benefit.pop.popicon

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.util.Pair

import com.zenvitec.buzzad.benefit.presentation.feed.data.repository.RepositoryFunctionDispatcher
import com.zenvitec.lib.session.data.repository.SessionRepositoryImpl
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.dordavel.channel.plugin.android.antlr.TextBlockParser
import com.dordavel.channel.plugin.android.model.repo.LoungeRepo
import com.dordavel.channel.plugin.android.model.rest.Manager
import com.dordavel.channel.plugin.android.network.ProgressRequestBody
import com.dordavel.channel.plugin.android.util.AssetUtils
import com.dordavel.channel.plugin.android.util.ParseUtils
import com.dordavel.channel.plugin.android.view.video_player.AttachmentVideoPlayerView
import com.annimon.stream.function.Function
import com.annimon.stream.function.Predicate
import com.dordavel.com.google.android.exoplayer2.SimpleExoPlayer
import com.dordavel.com.google.android.exoplayer2.extractor.Extractor
import com.dordavel.com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.dordavel.com.google.android.exoplayer2.extractor.ts.Ac3Extractor
import org.antlr.v4.runtime.CommonTokenStream

import io.reactivex.functions.Action

internal class ProxyFunctionDispatcher(private val type: Int) :
    Action,
    SQLiteEventStore.Function<Any, Any?>,
    io.reactivex.functions.Function<Any, Any?>,
    com.google.firebase.platforminfo.LibraryVersionComponent.VersionExtractor<Context>,
    Predicate<Any?>,
    Function<Any, Any?>,
    ExtractorsFactory,
    com.dordavel.com.google.android.exoplayer2.util.Predicate<Any?> {
    /**
     * Behavior depends only on the type number, not the name. For example, fallbackPredicate (7)
     * and assetUtilsPredicate (13) test identically.
     */
    companion object {
        val errorToZeroFunction = ProxyFunctionDispatcher(0)
        val feedConfigServiceRunnable = ProxyFunctionDispatcher(1)
        val trackerMiddlewareRunnable = ProxyFunctionDispatcher(2)
        val sessionClearRunnable = ProxyFunctionDispatcher(3)
        val sqliteTransportQuery = ProxyFunctionDispatcher(4)
        val amrExtractorsFactory = ProxyFunctionDispatcher(5)
        val oggExtractorsFactory = ProxyFunctionDispatcher(6)
        val fallbackPredicate = ProxyFunctionDispatcher(7)
        val fallbackFunction = ProxyFunctionDispatcher(8)
        val inAppMessageResponseFunction = ProxyFunctionDispatcher(9)
        val completableEmptyFunction = ProxyFunctionDispatcher(10)
        val loungeManagerPredicate = ProxyFunctionDispatcher(11)
        val progressRequestFunction = ProxyFunctionDispatcher(12)
        val assetUtilsPredicate = ProxyFunctionDispatcher(13)
        val parseUtilsFunction = ProxyFunctionDispatcher(14)
        val textBlockParserFunction = ProxyFunctionDispatcher(15)
        val playerPositionFunction = ProxyFunctionDispatcher(16)
        val attachmentFunction = ProxyFunctionDispatcher(17)
        val fallbackEvaluator = ProxyFunctionDispatcher(18)
        val fallbackExtractorFactory = ProxyFunctionDispatcher(19)
    }

    /**
     * Type 11 checks a Manager through LoungeRepo. Every other type treats the value as a String
     * and checks it with AssetUtils.isAssetUrl.
     */
    override fun test(it: Any?): Boolean {
        return when (type) {
            11 -> {
                LoungeRepo.isOnlineManager(it as Manager)
            }
            else -> {
                AssetUtils.isAssetUrl(it as String)
            }
        }
    }

    /**
     * Same for every instance: the value is cast to String and checked by REJECT_PAYWALL_TYPES.
     */
    override fun evaluate(value: Any?): Boolean {
        return com.dordavel.com.google.android.exoplayer2.upstream.HttpDataSource.REJECT_PAYWALL_TYPES.evaluate(value as String)
    }

    override fun apply(it: Any): Any? {
        return when (type) {
            // Type 0 maps any input to 0, and type 10 ignores its input and yields an already
            // completed Completable.
            0 -> 0
            9 -> (it as com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpression).getCampaignId()
            10 -> io.reactivex.Completable.complete()
            12 -> {
                ProgressRequestBody.parseMediaType(it as String)
            }
            14 -> {
                // Passes the pair unchanged to ParseUtils.f.
                ParseUtils.f(it as Pair<*, *>)
            }
            15 -> {
                TextBlockParser(it as CommonTokenStream)
            }
            16 -> {
                (it as SimpleExoPlayer).currentPosition
            }
            // The join with events keeps only transport contexts that have at least one event, and
            // distinct lists each such context once even when it has many events.
            4 -> {
                SQLiteEventStore.tryWithCursor(
                    (it as SQLiteDatabase).rawQuery(
                        "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                        arrayOf()
                    ),
                    RepositoryFunctionDispatcher.transportContextsReader
                )
            }
            else -> {
                // Every type without its own branch ends here, including 8, 17, 18 and 19, and
                // needs a Long play time.
                AttachmentVideoPlayerView.formatPlayTime(it as Long)
            }
        }
    }

    override fun run() {
        // Types 1 and 2 do nothing; every other type, including 0 and 3, calls
        // SessionRepositoryImpl.onComplete.
        when (type) {
            1 -> {}
            2 -> {}
            else -> SessionRepositoryImpl.onComplete()
        }
    }

    /**
     * Same for every instance: the AC-3 factory's extractors.
     */
    override fun createExtractors(): Array<Extractor> {
        return Ac3Extractor.FACTORY.createExtractors()
    }

    /**
     * Not part of ExtractorsFactory. It returns extractors from a different exoplayer2 package:
     * AMR for type 5 and Ogg for every other type.
     */
    fun createExtractorArray(): Array<com.google.android.exoplayer2.extractor.Extractor> {
        return when (type) {
            5 -> arrayOf(com.google.android.exoplayer2.extractor.amr.AmrExtractor())
            else -> arrayOf(com.google.android.exoplayer2.extractor.ogg.OggExtractor())
        }
    }

    // Reports the target SDK version of the given context's application.
    override fun extract(context: Context): String {
        // A null applicationInfo yields an empty string instead of failing.
        val applicationInfo = context.applicationInfo ?: return ""
        return applicationInfo.targetSdkVersion.toString()
    }
}
