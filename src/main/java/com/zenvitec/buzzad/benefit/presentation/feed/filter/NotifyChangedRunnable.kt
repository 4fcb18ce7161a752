/*
 * Rebinds the previously and newly selected rows so each recomputes isSelected; when both
 * positions match, that row is rebound twice.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.filter

internal class NotifyChangedRunnable(
    private val layout: FeedFilterLayout,
    private val position: Int,
    private val listAdapter: FeedFilterLayout.ItemAdapter
) : Runnable {
    override fun run() {
        layout.recyclerView.adapter?.notifyItemChanged(position)
        layout.recyclerView.adapter?.notifyItemChanged(listAdapter.selectedPosition)
    }
}
