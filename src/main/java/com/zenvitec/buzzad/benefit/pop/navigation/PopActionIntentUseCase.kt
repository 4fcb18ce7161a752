/*
 * Builds and launches the activity stack for a pop tap. The stack has a PopContentActivity intent
 * carrying the unit id, the unit's utility handler class, a landing flag and an event bundle, plus
 * an optional viewer intent for http links. open assembles the intents, and openActivities sends
 * them as one PendingIntent and tracks a SHOW event. needToShowLanding and
 * isPopArticleMessageViewClass decide the landing flag.
 */
package com.zenvitec.buzzad.benefit.pop.navigation

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.core.net.toUri
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.PopContentActivity
import com.zenvitec.buzzad.benefit.pop.bi.PopEventSession
import com.zenvitec.buzzad.benefit.pop.bi.PopEventTracker
import com.zenvitec.buzzad.benefit.pop.eventbus.PopControlServicePopIconState
import com.zenvitec.buzzad.benefit.pop.eventbus.PopIconState
import com.zenvitec.buzzad.benefit.pop.message.PopArticleMessageView
import com.zenvitec.buzzad.benefit.pop.message.PopMessageView
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.rxbus.RxBus
import io.mattcarroll.hover.HoverViewStateType

class PopActionIntentUseCase(
    private val popEventTracker: PopEventTracker
) {
    private val logTag = "PopActionIntentUseCase"
    /**
     * True only when the message view is an article view, the article has a creative, and the
     * hover view is PREVIEWED. The same article tapped in any other state gives false.
     */
    fun needToShowLanding(popMessageViewClass: Class<out PopMessageView>?, nativeArticle: NativeArticle?, state: HoverViewStateType): Boolean {
        return isPopArticleMessageViewClass(popMessageViewClass) && nativeArticle != null && nativeArticle.article.creative != null && state == HoverViewStateType.PREVIEWED
    }

    fun open(context: Context, stateType: HoverViewStateType, unitId: String, uriString: String?, popMessageViewClass: Class<out PopMessageView>?, nativeArticle: NativeArticle?, popEventSession: PopEventSession?, entryPoint: EntryPoint?) {
        val intentList: ArrayList<Intent> = arrayListOf()

        // Throws when the unit has no PopConfig, before any intent is built or sent.
        val popConfig = BuzzAdBenefitBase.getInstance().config.getUnitConfig(unitId, PopConfig::class.java)
            ?: throw IllegalStateException("PopConfig must be set")

        val popContentIntent = Intent(context, PopContentActivity::class.java)
        popContentIntent.putExtra("com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_UNIT_ID", unitId)
        popContentIntent.putExtra("com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_UTILITY_HANDLER_CLASS", popConfig.popUtilityLayoutHandlerClass)
        popContentIntent.putExtra(
            "com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_SHOW_LANDING",
            needToShowLanding(
                popMessageViewClass,
                nativeArticle,
                stateType
            )
        )
        // Session and entry point travel in a nested Bundle under EXTRA_BUNDLE, not as top-level
        // extras.
        val bundle = Bundle()
        bundle.putParcelable("com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_POP_EVENT_SESSION", popEventSession)
        bundle.putParcelable("com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_POP_ENTRY_POINT", entryPoint)
        popContentIntent.putExtra("com.zenvitec.buzzad.benefit.pop.PopContentActivity.EXTRA_BUNDLE", bundle)

        intentList.add(popContentIntent)
        // With a null or empty uriString, only the content activity launches and no icon state is
        // published.
        if (!uriString.isNullOrEmpty()) {
            val deepLinkUri: Uri = uriString.toUri()
            val deepLinkIntent: Intent
            // Schemes starting with "http" (http and https) get a separate ACTION_VIEW intent
            // stacked after the content activity, so an https link yields two intents. Any other
            // scheme becomes the content intent's data instead, and only one activity launches.
            if (deepLinkUri.scheme?.startsWith("http") == true) {
                deepLinkIntent = Intent(Intent.ACTION_VIEW)
                deepLinkIntent.data = deepLinkUri
                intentList.add(deepLinkIntent)
            } else {
                popContentIntent.data = deepLinkUri
            }
            // Published for every non-empty uri, whichever branch ran.
            RxBus.publish(PopControlServicePopIconState(PopIconState.CLOSE))
        }
        openActivities(context, intentList.toTypedArray(), popEventSession)
    }

    fun openActivities(context: Context, intents: Array<Intent>, popEventSession: PopEventSession?) {
        // getActivities starts the array as a task stack with the last intent on top, so a viewer
        // intent opens above PopContentActivity. Request code 0 with FLAG_UPDATE_CURRENT lets a
        // matching existing PendingIntent be reused with its extras replaced.
        val resultIntent: PendingIntent = PendingIntent.getActivities(context, 0, intents, PendingIntent.FLAG_UPDATE_CURRENT)
        try {
            resultIntent.send()
            // The event is tracked only after send returns. A cancelled PendingIntent is logged,
            // and nothing is tracked.
            popEventTracker.trackEvent(PopEventTracker.EventType.SHOW, PopEventTracker.EventName.FEED, popEventTracker.buildSessionAttributeMap(popEventSession))
        } catch (e: PendingIntent.CanceledException) {
            BuzzLog.e(logTag, "Unable to start Activities", e)
        }
    }

    /**
     * Null yields false. Otherwise the result is true for PopArticleMessageView or any subclass of
     * it.
     */
    fun isPopArticleMessageViewClass(popMessageViewClass: Class<out PopMessageView>?): Boolean {
        return if (popMessageViewClass == null) {
            false
        } else {
            PopArticleMessageView::class.java.isAssignableFrom(popMessageViewClass)
        }
    }
}
