/*
 * Turns pop UI state into flat analytics attribute maps keyed by the string form of
 * PopEventTracker.EventAttributeKey values. Each builder is independent and returns its own small
 * map, which callers can merge as they need. Missing or null inputs produce an empty string or
 * false instead of dropping the key, so every map always has the same keys. The companion
 * constants are the string values these maps report.
 */
package com.zenvitec.buzzad.benefit.pop.bi

import android.content.Context
import android.content.res.Resources
import com.zenvitec.buzzad.benefit.pop.BuzzAdPopTheme
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.application.ExtraShowPopParam
import com.zenvitec.buzzad.benefit.pop.message.PopAdMessageView
import com.zenvitec.buzzad.benefit.pop.message.PopArticleMessageView
import com.zenvitec.buzzad.benefit.pop.message.PopCustomMessageView
import com.zenvitec.buzzad.benefit.pop.message.PopMessageView
import com.zenvitec.buzzad.benefit.pop.message.PopPedometerMessageView
import com.zenvitec.buzzad.benefit.pop.popicon.HoverViewInteractor
import com.zenvitec.buzzad.benefit.pop.popmenu.PopMenu
import com.zenvitec.buzzad.benefit.pop.preview.domain.model.PopParams
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.zenvitec.lib.BuzzLog

class AttributeMapBuilderImpl : AttributeMapBuilder {

    override fun buildIconAttributeMap(
        context: Context,
        popConfig: PopConfig?,
        popMenu: PopMenu?,
        theme: BuzzAdPopTheme
    ): Map<String, Any> {
        val iconResId = popMenu?.getCurrentIconRes()
        val iconKey = PopEventTracker.EventAttributeKey.ICON.toString()
        // Theme icons are checked first, so an id that equals both a theme icon and a pedometer
        // value is reported as a theme icon. Anything unmatched becomes customized. A null icon or
        // a null config gives an empty string.
        val iconValue = iconResId?.let { currentIconResId ->
            popConfig?.let {
                when (iconResId) {
                    theme.getIconResId() -> DEFAULT_ICON
                    theme.getRewardReadyIconResId() -> REWARD_ICON
                    theme.getRemovePreviewIconResId() -> REMOVE_PREVIEW_ICON
                    else -> {
                        if (popConfig.pedometerConfig?.popIconBackgroundColor == currentIconResId) {
                            PEDOMETER_DEFAULT_ICON
                        } else if (popConfig.pedometerConfig?.popIconRewardIconResId == currentIconResId) {
                            PEDOMETER_REWARD_ICON
                        } else {
                            CUSTOMIZED_ICON
                        }
                    }
                }
            } ?: ""
        } ?: ""
        val iconNameKey = PopEventTracker.EventAttributeKey.ICON_NAME.toString()
        // The resource name is looked up separately from the category. An id missing from the
        // resources is logged and reported as an empty string instead of throwing.
        val iconNameValue = popMenu?.getCurrentIconRes()?.let { resId ->
            try {
                context.resources.getResourceEntryName(resId)
            } catch (e: Resources.NotFoundException) {
                BuzzLog.d("PopEventAttributeMapper", "Cannot find the specified resource: $resId")
                ""
            }
        } ?: ""

        val rewardKey = PopEventTracker.EventAttributeKey.REWARD.toString()
        // This is true only in the REWARD_READY state; a null menu gives null, which compares as
        // false.
        val rewardValue = popMenu?.getPopState() == HoverViewInteractor.PopState.REWARD_READY

        return mapOf(
            iconKey to iconValue,
            iconNameKey to iconNameValue,
            rewardKey to rewardValue
        )
    }

    override fun buildMessageAttributeMap(popMessageView: PopMessageView?): Map<String, Any> {
        val messageTypeKey = PopEventTracker.EventAttributeKey.PREVIEW_MESSAGE_TYPE.toString()
        // The type is chosen by the view's runtime class, and a null view or an unknown subclass
        // is reported as none.
        val messageTypeValue = when (popMessageView) {
            is PopAdMessageView -> AD_PREVIEW
            is PopArticleMessageView -> CONTENT_PREVIEW
            is PopCustomMessageView -> CUSTOM_PREVIEW
            is PopPedometerMessageView -> PEDOMETER_PREVIEW
            else -> NO_PREVIEW
        }
        val messageKey = PopEventTracker.EventAttributeKey.MESSAGE.toString()
        val messageValue = popMessageView?.getMessage() ?: ""

        return mapOf(
            messageTypeKey to messageTypeValue,
            messageKey to messageValue
        )
    }

    override fun buildPermissionAttributeMap(isPermissionNeeded: Boolean): Map<String, Any> {
        return mapOf(
            PopEventTracker.EventAttributeKey.PERMISSION_NEEDED.toString() to isPermissionNeeded
        )
    }

    override fun buildPurposeScreenAttributeMap(popParams: PopParams): Map<String, Any> {
        // The purpose screen is reported only for POP or IN_APP_POP entry points, matched by name
        // against the enum's string form, and only when the purpose is LOCKSCREEN. Every other
        // case gives an empty string.
        val purposeScreenValue = when {
            popParams.entryPoint?.name == EntryPoint.Type.POP.toString() ||
                popParams.entryPoint?.name == EntryPoint.Type.IN_APP_POP.toString() -> {
                when (popParams.extraShowPopParam?.purposeScreen) {
                    ExtraShowPopParam.PurposeScreen.LOCKSCREEN -> LOCKSCREEN
                    else -> ""
                }
            }
            else -> ""
        }

        return mapOf(
            PopEventTracker.EventAttributeKey.PURPOSE_SCREEN.toString() to purposeScreenValue
        )
    }

    /**
     * The id is sent as the UUID string, or as an empty string when there is no session.
     */
    override fun buildSessionAttributeMap(popEventSession: PopEventSession?): Map<String, Any> {
        return mapOf(
            PopEventTracker.EventAttributeKey.POP_SESSION_ID.toString() to popEventSession?.popSessionId?.uuid?.toString().orEmpty()
        )
    }

    companion object {
        const val DEFAULT_ICON = "default"
        const val REWARD_ICON = "reward"
        const val PEDOMETER_DEFAULT_ICON = "pedometer"
        const val PEDOMETER_REWARD_ICON = "pedometer_reward"
        const val REMOVE_PREVIEW_ICON = "remove_preview"
        const val CUSTOMIZED_ICON = "customized"
        const val AD_PREVIEW = "ad_preview"
        const val CONTENT_PREVIEW = "content_preview"
        const val CUSTOM_PREVIEW = "custom_preview"
        const val PEDOMETER_PREVIEW = "pedometer_preview"
        const val NO_PREVIEW = "none"
        const val LOCKSCREEN = "lockscreen"
    }
}
