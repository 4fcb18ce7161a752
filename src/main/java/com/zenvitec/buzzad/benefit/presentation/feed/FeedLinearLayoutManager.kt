package com.zenvitec.buzzad.benefit.presentation.feed

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Vertical layout manager of a feed list that keeps the total vertical scroll offset, which the
 * feed uses to move its header while rows of different heights scroll by.
 */
class FeedLinearLayoutManager(context: Context?) : LinearLayoutManager(context, VERTICAL, false) {
    var calculatedVerticalScrollOffset: Int = 0
        private set

    override fun scrollVerticallyBy(dy: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        val scrolled = super.scrollVerticallyBy(dy, recycler, state)
        calculatedVerticalScrollOffset = (calculatedVerticalScrollOffset + scrolled).coerceAtLeast(0)
        return scrolled
    }

    override fun scrollToPosition(position: Int) {
        super.scrollToPosition(position)
        if (position == 0) {
            calculatedVerticalScrollOffset = 0
        }
    }

    override fun onLayoutCompleted(state: RecyclerView.State?) {
        super.onLayoutCompleted(state)
        if (findFirstCompletelyVisibleItemPosition() == 0) {
            calculatedVerticalScrollOffset = 0
        }
    }
}
