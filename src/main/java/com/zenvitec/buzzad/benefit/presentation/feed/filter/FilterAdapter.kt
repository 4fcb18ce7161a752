/*
 * Wraps one FeedFilterLayout as the only row of an outer RecyclerView adapter. It resolves the
 * theme's color selectors into the layout's color lists and forwards filters and the listener to
 * it. It reports a row count of 1 or 0 by watching the inner adapter for changes.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.filter

import android.content.Context
import android.content.res.ColorStateList
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.buzzad.benefit.presentation.feed.BuzzAdFeedTheme
import com.zenvitec.buzzad.benefit.presentation.feed.R

/**
 * The one row wraps the shared FeedFilterLayout. It is there while filters are set, so an empty
 * filter list shows nothing.
 */
internal class FilterAdapter(val context: Context, buzzAdFeedTheme: BuzzAdFeedTheme) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * One layout exists per adapter, and every view holder reuses it instead of inflating a new
     * view.
     */
    val layout = FeedFilterLayout(context).also {
        // If a selector fails to load, text is bz_text_overlay when selected and colorPrimary
        // otherwise. The background is colorPrimary when selected and colorPrimaryLightest
        // otherwise.
        it.filterColorStateList = resolveColorStateList(
            buzzAdFeedTheme.filterTextColorSelector,
            buzzAdFeedTheme.colorPrimary,
            R.color.bz_text_overlay
        )

        it.backgroundColorStateList = resolveColorStateList(
            buzzAdFeedTheme.filterBackgroundColorSelector,
            buzzAdFeedTheme.colorPrimaryLightest,
            buzzAdFeedTheme.colorPrimary
        )
    }

    init {
        // The row comes or goes when the filter list, which is diffed in the background, changes.
        layout.recyclerView.adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() = notifyDataSetChanged()
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = notifyDataSetChanged()
            override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = notifyDataSetChanged()
        })
    }

    /**
     * When the selector cannot be loaded, either getColorStateList throws or the !! fails on null.
     * The catch then builds a two-state list that uses highlightColorRes when selected and
     * defaultColorRes otherwise.
     */
    private fun resolveColorStateList(
        colorSelectorRes: Int,
        defaultColorRes: Int,
        highlightColorRes: Int
    ): ColorStateList {
        return try {
            androidx.core.content.ContextCompat.getColorStateList(context, colorSelectorRes)!!
        } catch (exception: Exception) {
            ColorStateList(
                arrayOf(
                    intArrayOf(android.R.attr.state_selected),
                    intArrayOf(-android.R.attr.state_selected)
                ),
                intArrayOf(
                    androidx.core.content.ContextCompat.getColor(context, highlightColorRes),
                    androidx.core.content.ContextCompat.getColor(context, defaultColorRes)
                )
            )
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        (layout.parent)?.let {
            (it as ViewGroup).removeView(layout)
        }
        return LayoutViewHolder(layout)
    }

    override fun getItemCount(): Int {
        // For example, three filters give 1 and an empty list gives 0.
        return if (layout.getItemCount() > 0) 1 else 0
    }

    /**
     * Nothing to bind, because the layout keeps its own filters and selection.
     */
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {

    }

    fun setFilters(filters: List<FeedFilter>) = layout.setFilters(filters)

    fun setOnFilterChangedListener(onFilterChangedListener: OnFilterChangedListener) {
        layout.setOnFilterChangedListener(onFilterChangedListener)
    }

    class LayoutViewHolder(layout: FeedFilterLayout) : RecyclerView.ViewHolder(layout)
}
