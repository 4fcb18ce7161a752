/*
 * Shows a horizontal, scrollable row of selectable filter labels inside a FrameLayout. The
 * constructor builds a RecyclerView with spacing decorations and a horizontal LinearLayoutManager,
 * and ItemAdapter renders each FeedFilter as a TextView whose selected state follows
 * selectedPosition. Filters arrive through setFilters, which hands the list to the ListAdapter for
 * diffing. Clicks go to FilterClickListener, which moves the selection and reports it through
 * filterChangedListener. The two color lists must be set before rows are created, since they are
 * applied only in onCreateViewHolder.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.filter

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.PorterDuff
import android.graphics.Rect
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import com.zenvitec.buzzad.benefit.presentation.feed.R

class FeedFilterLayout : FrameLayout {

    internal val recyclerView: RecyclerView
    private val listAdapter: ItemAdapter
    internal val layoutManager: LinearLayoutManager

    /**
     * FilterClickListener reads this on each real selection change; while it is null, changes go
     * unreported.
     */
    internal var filterChangedListener: OnFilterChangedListener? = null

    var filterColorStateList: ColorStateList? = null
    var backgroundColorStateList: ColorStateList? = null

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ) : super(context, attrs, defStyleAttr) {
        // The inner RecyclerView takes the same attrs and defStyleAttr as this layout, and gets
        // the bzv_space_16 dimension as top and bottom padding.
        recyclerView = RecyclerView(context, attrs, defStyleAttr).also {
            val verticalSpaceFilter = context.resources.getDimensionPixelSize(R.dimen.bzv_space_16)
            it.setPadding(0, verticalSpaceFilter, 0, verticalSpaceFilter)
            it.isHorizontalFadingEdgeEnabled = true
            it.addItemDecoration(SpacingDecoration())
            // The divider decoration is added only when the bz_feed_filter_space drawable
            // resolves; otherwise rows get only SpacingDecoration's edge offsets.
            DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL).also { decor ->
                ContextCompat.getDrawable(context, R.drawable.bz_feed_filter_space)?.let { drawable ->
                    decor.setDrawable(drawable)
                    it.addItemDecoration(decor)
                }
            }
        }

        // Horizontal and not reversed, so filters are laid out in list order.
        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        val itemCallback = ItemCallback()
        listAdapter = ItemAdapter(context, this, itemCallback)


        with(recyclerView) {
            // The label is needed because inside with(recyclerView) a bare layoutManager names
            // RecyclerView's own property.
            layoutManager = this@FeedFilterLayout.layoutManager
            adapter = listAdapter
        }

        addView(recyclerView)
    }

    /**
     * Returns the number of filters from the last submitted list. FilterAdapter shows its row
     * while it is above 0.
     */
    fun getItemCount(): Int {
        return listAdapter.itemCount
    }

    fun setFilters(filters: List<FeedFilter>) {
        // selectedPosition is left as it is, so the selected index carries over to the new list.
        listAdapter.submitList(filters)
    }

    fun setOnFilterChangedListener(listener: OnFilterChangedListener) {
        filterChangedListener = listener
    }

    /**
     * Renders filters as TextViews and keeps the selected index that FilterClickListener changes.
     */
    internal class ItemAdapter(
        private val context: Context,
        private val layout: FeedFilterLayout,
        callback: ItemCallback
    ) : ListAdapter<FeedFilter, RecyclerView.ViewHolder>(callback) {

        /**
         * Starts at 0, so the first filter is selected until a click changes it;
         * NotifyChangedRunnable rebinds rows around it.
         */
        var selectedPosition: Int = 0

        /**
         * Made public so FilterClickListener can fetch the selected FeedFilter for the listener.
         */
        public override fun getItem(position: Int): FeedFilter = super.getItem(position)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Inflated against the parent but not attached, and cast to TextView, so the layout's
            // root must be a TextView.
            val textView = LayoutInflater.from(context).inflate(
                R.layout.bz_view_feed_filter,
                parent,
                false
            ) as TextView

            layout.filterColorStateList?.let {
                textView.setTextColor(it)
            }

            layout.backgroundColorStateList?.let {
                // The background is wrapped and mutated so the tint applies to this row's drawable
                // alone; SRC mode makes the tint color replace the drawable's colors.
                val drawable = DrawableCompat.wrap(textView.background).mutate()
                textView.background = drawable
                DrawableCompat.setTintMode(drawable, PorterDuff.Mode.SRC)
                DrawableCompat.setTintList(drawable, it)
            }

            return ItemViewHolder(textView)
        }

        class ItemViewHolder(itemView: TextView) : RecyclerView.ViewHolder(itemView)

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = getItem(position)
            (holder.itemView as TextView).run {
                setText(item.displayText)
                // This picks the state_selected entry of both the text and the background color
                // lists.
                isSelected = (position == selectedPosition)
                // The listener reads the holder's current adapter position when the row is clicked.
                setOnClickListener { v ->
                    val currentPosition = holder.adapterPosition
                    // NO_POSITION means the row is no longer tied to an adapter position, as
                    // during removal, so such clicks are ignored.
                    if (currentPosition != RecyclerView.NO_POSITION) {
                        FilterClickListener(this@ItemAdapter, currentPosition, this, this@ItemAdapter.layout).onClick(v)
                    }
                }
            }
        }

    }

    /**
     * Two filters count as the same item only when both type and displayText are equal, while
     * contents compare type alone. A filter whose displayText changes is therefore diffed as a
     * removal plus an insertion.
     */
    class ItemCallback : DiffUtil.ItemCallback<FeedFilter>() {
        override fun areItemsTheSame(
            oldItem: FeedFilter,
            newItem: FeedFilter
        ): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(
            oldItem: FeedFilter,
            newItem: FeedFilter
        ): Boolean {
            return oldItem.type == newItem.type
        }
    }

    /**
     * Adds bzv_space_16 before the first item and after the last. With a single item, only the
     * left offset is set, because the 0 branch matches first.
     */
    internal class SpacingDecoration : RecyclerView.ItemDecoration() {
        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {

            when (parent.getChildAdapterPosition(view)) {
                0 -> {
                    outRect.left =
                        view.context.resources.getDimensionPixelSize(R.dimen.bzv_space_16)
                }
                state.itemCount - 1 -> {
                    outRect.right =
                        view.context.resources.getDimensionPixelSize(R.dimen.bzv_space_16)
                }
                else -> {
                    // Middle items get no extra offset here; any gap between them comes from the
                    // divider decoration.
                    outRect.setEmpty()
                }
            }
        }
    }
}
