/*
 * Scrolls the filter list smoothly to the adapter's selected position once posted after a click.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.filter

internal class DispatchRunnable(
    private val layout: FeedFilterLayout,
    private val listAdapter: FeedFilterLayout.ItemAdapter
) : Runnable {
    override fun run() {
        layout.recyclerView.smoothScrollToPosition(listAdapter.selectedPosition)
    }
}
