/*
 * Handles a click on a filter row. It updates ItemAdapter.selectedPosition and posts a rebind of
 * the old and new rows. When the selection really changed, it reports the new filter and posts a
 * scroll if that filter is not fully visible.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.filter

import android.view.View
import android.widget.TextView

internal class FilterClickListener(
    private val adapter: FeedFilterLayout.ItemAdapter,
    private val position: Int,
    private val textView: TextView,
    private val layout: FeedFilterLayout
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val clearChanged = adapter.selectedPosition == position
        val filterChanged: Boolean

        val previousPosition = adapter.selectedPosition

        // Clicking the selected filter again falls back to the first filter
        if (clearChanged) {
            // Example: with 2 selected, a click on 2 moves the selection to 0 and reports; with 0
            // selected, a click on 0 reports nothing.
            filterChanged = previousPosition != 0
            adapter.selectedPosition = 0
        } else {
            filterChanged = true
            adapter.selectedPosition = position
        }
        // The clicked row is marked at once; if the selection fell back to 0, the posted rebind
        // clears its mark again.
        textView.isSelected = true

        layout.recyclerView.post(
            NotifyChangedRunnable(
                layout,
                previousPosition,
                adapter
            )
        )

        if (filterChanged) {
            layout.filterChangedListener?.let {
                it.onFilterChanged(adapter.getItem(adapter.selectedPosition))
            }

            val startVisibleItemPosition = layout.layoutManager.findFirstCompletelyVisibleItemPosition()
            val endVisibleItemPosition = layout.layoutManager.findLastCompletelyVisibleItemPosition()
            // Example: with items 0 to 2 fully visible, selecting 4 posts a scroll, while
            // selecting 1 does not.
            if (!(startVisibleItemPosition <= adapter.selectedPosition && adapter.selectedPosition <= endVisibleItemPosition)) {
                layout.recyclerView.post(
                    DispatchRunnable(
                        layout,
                        adapter
                    )
                )
            }
        }
    }
}
