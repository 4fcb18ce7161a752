package com.zenvitec.buzzad.benefit.presentation.feed.filter

/**
 * Told which filter the user picked in the feed's filter row.
 */
interface OnFilterChangedListener {
    fun onFilterChanged(filter: FeedFilter)
}
