/*
 * Endless-scroll listener that calls onLoadMore when the last visible item comes within a
 * threshold of the list end. onScrolled reads the last visible position from the layout manager
 * and treats a shrunken item count as a reset. It treats a grown count as the end of a pending
 * load, then requests the next page when near the end. The loading flag blocks a second request
 * until the item count rises. resetState restores the starting page for a fresh list.
 */
package com.zenrovel.sdk.cashbutton.core.entity.miscellaneous

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Abstract class that can be used as a listener when scrolling for {@link RecyclerView}'s.
 * It supports {@link LinearLayoutManager}, {@link GridLayoutManager}, and {@link StaggeredGridLayoutManager}
 */
abstract class RecyclerViewScroller : RecyclerView.OnScrollListener {

    private var visibleThreshold = 2
    private var currentPage = 0
    private var previousTotalItemCount = 0
    private var loading = true
    private var startingPageIndex = 0
    var mLayoutManager: RecyclerView.LayoutManager

    constructor(layoutManager: LinearLayoutManager) {
        this.mLayoutManager = layoutManager
    }

    constructor(layoutManager: GridLayoutManager) {
        this.mLayoutManager = layoutManager
        // Scales the threshold by span count, so a 3-span grid triggers 6 items from the end.
        visibleThreshold *= layoutManager.spanCount
    }

    constructor(layoutManager: StaggeredGridLayoutManager) {
        this.mLayoutManager = layoutManager
        visibleThreshold *= layoutManager.spanCount
    }

    /**
     * Returns the largest position across spans; an empty array yields 0.
     */
    fun getLastVisibleItem(lastVisibleItemPositions: IntArray): Int {
        var maxSize = 0
        for (i in lastVisibleItemPositions.indices) {
            if (i == 0) {
                maxSize = lastVisibleItemPositions[i]
            } else if (lastVisibleItemPositions[i] > maxSize) {
                maxSize = lastVisibleItemPositions[i]
            }
        }
        return maxSize
    }

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        val totalItemCount = mLayoutManager.itemCount
        var lastVisibleItemPosition = 0
        if (mLayoutManager is StaggeredGridLayoutManager) {
            val staggeredGridLayoutManager = mLayoutManager as StaggeredGridLayoutManager
            val lastVisibleItemPositions = IntArray(staggeredGridLayoutManager.spanCount)
            for (i in 0 until staggeredGridLayoutManager.spanCount) {
                lastVisibleItemPositions[i] = staggeredGridLayoutManager.findLastVisibleItemPositions(null)[i]
            }
            lastVisibleItemPosition = getLastVisibleItem(lastVisibleItemPositions)
        } else if (mLayoutManager is GridLayoutManager) {
            val gridLayoutManager: GridLayoutManager? = mLayoutManager as GridLayoutManager
            lastVisibleItemPosition = gridLayoutManager!!.findLastVisibleItemPosition()
        } else if (mLayoutManager is LinearLayoutManager) {
            val linearLayoutManager = mLayoutManager as LinearLayoutManager
            lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition()
        }
        // A lower count than last time means the data was replaced, so paging restarts from the
        // starting page.
        if (totalItemCount < previousTotalItemCount) {
            this.currentPage = this.startingPageIndex
            this.previousTotalItemCount = totalItemCount
            if (totalItemCount == 0) {
                loading = true
            }
        }
        // The item count grew, so the previous load finished and a new trigger is allowed.
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false
            previousTotalItemCount = totalItemCount
        }
        // With threshold 2 and 20 items, this fires once the last visible position exceeds 18,
        // that is at 19.
        if (!loading && lastVisibleItemPosition + visibleThreshold > totalItemCount) {
            currentPage++
            onLoadMore(currentPage, totalItemCount, view)
            loading = true
        }
    }

    /**
     * After this, the next scroll that sees any items counts as a completed load and re-enables
     * triggering.
     */
    fun resetState() {
        this.currentPage = this.startingPageIndex
        this.previousTotalItemCount = 0
        this.loading = true
    }

    abstract fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView)
}
