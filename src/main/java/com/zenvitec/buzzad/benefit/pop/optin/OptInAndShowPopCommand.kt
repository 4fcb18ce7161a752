/*
 * Implements the feed's opt-in command for Pop. execute opens the opt-in sheet for a feed unit.
 * isEnabled reports true only when the stored enabled flag is true and the Pop permission is held.
 */
package com.zenvitec.buzzad.benefit.pop.optin

import android.content.Context
import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.presentation.feed.fab.OptInAndShowCommand

internal class OptInAndShowPopCommand(
    private val dataStore: DataStore,
    private val context: Context,
) : OptInAndShowCommand {
    /**
     * This starts null and is never assigned here.
     */
    override var totalReward: Int? = null

    override fun execute(
        context: Context,
        feedUnitId: String,
    ) {
        // The context passed to execute is used here; the constructor context is used only by
        // isEnabled.
        context.startActivity(
            OptInAndShowPopActivity.getIntent(context, feedUnitId),
        )
    }

    override fun isEnabled(): Boolean {
        // A new manager is built on each call, so every call reads the current stored flag and
        // permission.
        return BuzzAdPopOptInManager(dataStore).isPopEnabledAndHasPermission(context)
    }
}
