package com.zenvitec.buzzad.benefit.presentation.feed.navigation

import android.content.Context
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.zenvitec.buzzad.benefit.presentation.navigation.NavigateCommand

/**
 * Opens the feed of a unit, telling it where the user came from when that is known.
 */
class NavigateToFeedCommand(private val feedUnitId: String) : NavigateCommand {
    private var entryPoint: EntryPoint? = null

    fun setEntryPoint(entryPoint: EntryPoint) {
        this.entryPoint = entryPoint
    }

    override fun execute(context: Context) {
        FeedHandler(feedUnitId).startFeedActivity(context, entryPoint)
    }
}
