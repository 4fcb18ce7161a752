/*
 * Supplies the default button label from resources and, on click, runs the stored command with the
 * clicked view's context and the feed unit id.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.fab

import android.content.Context
import android.view.View
import com.zenvitec.buzzad.benefit.presentation.feed.R

open class DefaultOptInAndShowPopButtonHandler : OptInAndShowPopButtonHandler() {
    /**
     * Both lateinit fields are set only by init, which must run before a click, or the access
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var feedUnitId: String
    private lateinit var optInAndShowPopCommand: OptInAndShowCommand

    override fun init(
        feedUnitId: String,
        optInAndShowPopCommand: OptInAndShowCommand,
    ) {
        this.feedUnitId = feedUnitId
        this.optInAndShowPopCommand = optInAndShowPopCommand
    }

    override fun getOptInAndShowPopButtonText(context: Context): String {
        return context.resources.getString(R.string.bz_pop_opt_in_pop_button_text)
    }

    override fun onOptInAndShowPopButtonClick(view: View) {
        optInAndShowPopCommand.execute(view.context, feedUnitId)
    }
}
