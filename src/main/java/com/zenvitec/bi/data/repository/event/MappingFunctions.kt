/*
 * Maps and filters values for several SDK pipelines through one stateless class whose behaviour
 * depends on __branch. apply switches on __branch, while test, accept, run, sendTo and both
 * extractor factories ignore it. The companion holds one shared instance per branch value, so
 * callers reuse these constants instead of building new objects.
 */
package com.zenvitec.bi.data.repository.event

import android.database.Cursor

import com.zenvitec.buzzad.benefit.profile.domain.service.ProfileValidationService
import com.zenvitec.buzzad.benefit.profile.domain.usecase.SubmitProfileInformationUsecase
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.config.domain.model.Config
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.dordavel.channel.plugin.android.activity.chat.view.viewholder.MessageContentView
import com.dordavel.channel.plugin.android.activity.chat.viewholder.BaseMessageHolder
import com.dordavel.channel.plugin.android.antlr.TextBlockLexer
import com.dordavel.channel.plugin.android.model.rest.I18n
import com.dordavel.channel.plugin.android.model.rest.media.instagram.InstagramMediaEntity
import com.dordavel.channel.plugin.android.util.ParseUtils
import com.annimon.stream.function.Consumer
import com.annimon.stream.function.Function
import com.google.android.exoplayer2.drm.DefaultDrmSessionEventListener
import com.google.android.exoplayer2.extractor.Extractor
import com.google.android.exoplayer2.extractor.ExtractorsFactory
import com.google.android.exoplayer2.extractor.mp4.Mp4Extractor
import com.google.android.exoplayer2.util.EventDispatcher
import com.google.gson.JsonElement
import org.antlr.v4.runtime.CodePointCharStream

/**
 * Shared stateless callback whose behaviour is selected by [__branch].
 */
class MappingFunctions(
    @JvmField val __branch: Int
) : io.reactivex.functions.Predicate<Any?>, io.reactivex.functions.Action, SQLiteEventStore.Function<Any, Any?>,
    Consumer<Any?>, Function<Any, Any?>, EventDispatcher.Event<Any>, io.reactivex.functions.Function<Any, Any?>,
    ExtractorsFactory {

    /**
     * Instances built with 0, 4, 7, 8, 12, 13 or 14 all reach the else arm, so their apply casts
     * its input to InstagramMediaEntity.
     */
    override fun apply(p1: Any): Any? {
        when (__branch) {
            1 -> {
                // The cast only checks the type. Every validation error becomes InvalidGender,
                // whatever its details.
                p1 as ProfileValidationService.Error
                return SubmitProfileInformationUsecase.Error.InvalidGender
            }
            2 -> {
                val config: Config = p1 as Config
                val value: String? = config.getValue("buzz_app_tracking_enabled")
                val status: Boolean
                // A missing key counts as enabled.
                if (value == null) {
                    BuzzLog.d("BuzzAdBenefitRemoteConfig", "AppTracking is enabled. There is no key in remote configs")
                    status = true
                } else {
                    // Only "true", in any letter case, gives enabled. For example "TRUE" gives
                    // true, while "yes" or "1" give false.
                    status = value.toBoolean()
                    val stateName: String = if (status) {
                        "enabled"
                    } else {
                        "disabled"
                    }
                    BuzzLog.d("BuzzAdBenefitRemoteConfig", "AppTracking is $stateName")
                }
                return status
            }
            3 -> {
                val type: Cursor = p1 as Cursor
                val result: Long?
                if (!type.moveToNext()) {
                    result = null
                } else {
                    result = type.getLong(0)
                }
                return result
            }
            5 -> return (p1 as com.google.internal.firebase.inappmessaging.v1.sdkserving.CampaignImpressionList).getAlreadySeenCampaignsList()
            6 -> {
                val message = p1 as com.google.internal.firebase.inappmessaging.v1.CampaignProto.ThickContent
                // Only these content kinds can be displayed
                val result: Any? = when (message.content.messageDetailsCase.name) {
                    "BANNER", "IMAGE_ONLY", "MODAL", "CARD" -> {
                        io.reactivex.Maybe.just(message)
                    }
                    else -> {
                        com.google.firebase.inappmessaging.internal.Logging.logd("Filtering non-displayable message")
                        io.reactivex.Maybe.empty<Any>()
                    }
                }
                return result
            }
            9 -> return (p1 as I18n).get()
            10 -> return ParseUtils.parseJsonElement(p1 as JsonElement)
            11 -> return TextBlockLexer(p1 as CodePointCharStream)
            else -> return (p1 as InstagramMediaEntity).getMediaType()
        }
    }

    /**
     * Offers only the fragmented MP4 extractor, unlike createExtractors, which uses the stock MP4
     * factory.
     */
    fun createExtractors_2(): Array<Extractor> {
        return arrayOf<Extractor>(com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor())
    }

    override fun test(p1: Any): Boolean {
        // Passes only strictly positive Integers, so zero and negative counts are filtered out;
        // other types throw ClassCastException.
        return (p1 as Int) > 0
    }

    override fun accept(p1: Any?) {
        BaseMessageHolder.onContentView(p1 as MessageContentView)
    }

    override fun createExtractors(): Array<Extractor> {
        return Mp4Extractor.FACTORY.createExtractors()
    }

    override fun run() {
        com.google.firebase.inappmessaging.internal.Logging.logd("Wrote to cache")
    }

    /**
     * Tells each DRM listener that a session was released. The event has no payload, and the same
     * instance fits every listener.
     */
    override fun sendTo(p1: Any) {
        (p1 as DefaultDrmSessionEventListener).onDrmSessionReleased()
    }

    /**
     * One reusable instance per branch value from 0 to 14. The name does not decide the behaviour;
     * the branch number passed in does.
     */
    companion object {
        @JvmField
        val cursorIdMapper: MappingFunctions = MappingFunctions(3)

        @JvmField
        val displayableFilter: MappingFunctions = MappingFunctions(6)

        @JvmField
        val fallbackMapper: MappingFunctions = MappingFunctions(4)

        @JvmField
        val genderErrorMapper: MappingFunctions = MappingFunctions(1)

        @JvmField
        val i18nMapper: MappingFunctions = MappingFunctions(9)

        @JvmField
        val identityMapper: MappingFunctions = MappingFunctions(0)

        @JvmField
        val instance1: MappingFunctions = MappingFunctions(8)

        @JvmField
        val instance2: MappingFunctions = MappingFunctions(11)

        @JvmField
        val instance3: MappingFunctions = MappingFunctions(12)

        @JvmField
        val instance4: MappingFunctions = MappingFunctions(13)

        @JvmField
        val instance5: MappingFunctions = MappingFunctions(14)

        @JvmField
        val jsonElementParser: MappingFunctions = MappingFunctions(10)

        @JvmField
        val sdkServingMapper: MappingFunctions = MappingFunctions(5)

        @JvmField
        val trackingConfigMapper: MappingFunctions = MappingFunctions(2)

        @JvmField
        val variant7Mapper: MappingFunctions = MappingFunctions(7)
    }
}
