/*
 * Declares one method per attribute group, each returning a String-keyed map whose values cannot
 * be null. PopEventTracker forwards its build calls here and uses AttributeMapBuilderImpl when no
 * builder is passed.
 */
package com.zenvitec.buzzad.benefit.pop.bi

import android.content.Context
import com.zenvitec.buzzad.benefit.pop.BuzzAdPopTheme
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.message.PopMessageView
import com.zenvitec.buzzad.benefit.pop.popmenu.PopMenu
import com.zenvitec.buzzad.benefit.pop.preview.domain.model.PopParams

/**
 * Builds the attribute maps that go with pop events (icon, preview message, permission, purpose
 * screen and session).
 */
interface AttributeMapBuilder {
    /**
     * popConfig and popMenu may be null but theme may not, so an implementation must handle the
     * two nullable inputs.
     */
    fun buildIconAttributeMap(
        context: Context,
        popConfig: PopConfig?,
        popMenu: PopMenu?,
        theme: BuzzAdPopTheme
    ): Map<String, Any>

    fun buildMessageAttributeMap(popMessageView: PopMessageView?): Map<String, Any>

    fun buildPermissionAttributeMap(isPermissionNeeded: Boolean): Map<String, Any>

    fun buildPurposeScreenAttributeMap(popParams: PopParams): Map<String, Any>

    /**
     * Takes a nullable session, so an implementation must handle null.
     */
    fun buildSessionAttributeMap(popEventSession: PopEventSession?): Map<String, Any>
}
