/*
 * Shows a scrolling list of pick items grouped under section headers, with a read-only strip of
 * recent winners above it. When the view is created, the winners request and the pick-items
 * request start together. Each request's callback fills its own area, or shows an empty or error
 * state. If the hosting activity carried a landing pick ID, the list scrolls toward that item once
 * it loads. When the row is on screen and scrolling has stopped, its detail screen opens with a
 * shared-element transition. The landing ID is then cleared in both the fragment and the activity,
 * so the detail opens only once.
 */
package com.zenrovel.sdk.cashbutton.ui.pick

import android.app.ActivityOptions
import android.os.Build
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.ResPickItems
import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.ResPickWinners
import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.item.PickItemEntity
import com.zenrovel.sdk.cashbutton.core.entity.parcel.PickParcel
import com.zenrovel.sdk.cashbutton.core.entity.pick.PickGroupEntity
import com.zenrovel.sdk.cashbutton.core.extension.toFeedTime
import com.zenrovel.sdk.cashbutton.core.extension.toHtml
import com.zenrovel.sdk.cashbutton.core.extension.toLocale
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiItemPick
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.core.widget.HeaderBaseView
import com.zenrovel.sdk.cashbutton.ui.main.MainActivity
import com.zenrovel.sdk.cashbutton.ui.main.MainBaseFragment
import com.zenrovel.sdk.cashbutton.ui.roulette.WinnerDisplayAdapter
import org.joda.time.b

internal class PickMainFragment : MainBaseFragment() {

    companion object {
        const val NAME = "PickMainFragment"
        const val CODE = "00000"

        fun createInstance(): PickMainFragment {
            return PickMainFragment()
        }
    }

    private val millisPerInch: Float = 500f
    private val scrollLoopInterval = 5000L

    /**
     * Created only when the winners response has at least one entry, and released in
     * onDestroyView.
     */
    private var winnerDisplayAdapter: WinnerDisplayAdapter? = null

    /**
     * Vertical manager shared by the winner RecyclerView and WinnerDisplayAdapter; it is lateinit,
     * so it must be assigned before requestWinner builds the adapter.
     */
    private lateinit var layoutManager: RecyclerView.LayoutManager

    /**
     * Replaced with a fresh adapter on every successful pick fetch, including fetches started by
     * retry.
     */
    private var adapter: PickSectionAdapter? = null
    /**
     * Pending landing target; stays non-null until its detail is opened, so each idle scroll event
     * keeps trying to land on it.
     */
    private var pickID: String? = null

    /**
     * Clears the activity copy as well, so a fragment created later does not read the same ID in
     * onCreate and open the detail again.
     */
    private fun clearLandingValue() {
        pickID = null
        parentActivity.landingPickID = null
    }

    /**
     * Does nothing without an adapter or a pending ID. Otherwise it posts a zero-delay task to the
     * list so the check runs after the current layout pass, when row positions and views are
     * settled.
     */
    private fun landingDetailForScrollPosition() {
        val landingPickItemAdapter = adapter ?: return
        val landingPickItemID = pickID ?: return
        requireView().findViewById<ComplexListView>(R.id.avt_cp_pmf_wrap_list).requestListPostDelayed({
            if (isAvailable.not()) {
                return@requestListPostDelayed
            }
            val landingPosition = landingPickItemAdapter.getPositionForPickID(landingPickItemID)
            // -1 means the ID is not in the list; nothing happens and pickID stays set.
            if (landingPosition > -1) {
                try {
                    val listLayoutManager = requireView().findViewById<ComplexListView>(R.id.avt_cp_pmf_wrap_list).listLayoutManager as LinearLayoutManager
                    // Rough index of the last visible row: the number of attached children plus
                    // the first fully visible index. For example, 6 children with the first full
                    // row at 3 gives 9, so a target at 9 or less counts as reached. If no row is
                    // fully visible, that index is -1 and the estimate becomes 5.
                    val listLastVisibleItemPosition = listLayoutManager.childCount + listLayoutManager.findFirstCompletelyVisibleItemPosition()
                    if (landingPosition <= listLastVisibleItemPosition) {
                        val landingEntity = landingPickItemAdapter.getPickItemEntity(landingPosition)
                        // Entity is null for section rows; the ID comparison confirms the row
                        // still holds the landing item.
                        if ((landingEntity != null) && (landingPickItemID == landingEntity.pickItemID)) {
                            // Cleared before opening so the next idle scroll event returns early
                            // instead of opening the detail a second time.
                            clearLandingValue() // 랜딩 데이터 초기화 + Entity
                            // findViewByPosition returns null when the row is not laid out; the
                            // landing value is already cleared at that point, so no detail opens.
                            val itemView: View? = listLayoutManager.findViewByPosition(landingPosition)
                            if (itemView != null) {
                                landingPickItemAdapter.showPickDetail(landingEntity, itemView)
                            }
                        }
                    }
                } catch (exception: Exception) {
                    // A failed cast to LinearLayoutManager or any other error is only logged; if
                    // it happens before clearLandingValue, the pending ID survives for the next
                    // idle event.
                    LogTracer.e { "$NAME -> landingDetailForScrollPosition -> Landing -> Exception { ${exception.message} }" }
                }
            }
        }, 0)
    }

    /**
     * Shows the loading dialog, then builds section rows from the response with
     * PickGroupEntity.makeGroupList and installs them as a new adapter before handling any pending
     * landing.
     */
    private fun requestPickItems() {
        loadingDialog.show()
        ApiItemPick.getPickItems(callback = object : IEnvelopeCallback<ResPickItems> {
            override fun onSuccess(success: ResPickItems) {
                // Returns before touching the dialog or views once the fragment is no longer
                // available.
                if (isAvailable.not()) return
                loadingDialog.dismiss()
                adapter = PickSectionAdapter(PickGroupEntity.makeGroupList(success.pickList))
                adapter?.run {
                    requireView().findViewById<ComplexListView>(R.id.avt_cp_pmf_wrap_list).setListAdapter(this)
                    pickID?.let { landingPickItemID ->
                        requireView().findViewById<ComplexListView>(R.id.avt_cp_pmf_wrap_list).requestListPost({
                            try {
                                val position = this.getPositionForPickID(landingPickItemID)
                                val listLayoutManager = requireView().findViewById<ComplexListView>(R.id.avt_cp_pmf_wrap_list).listLayoutManager as? LinearLayoutManager
                                // The child count acts as the threshold. With 8 attached rows and
                                // a target at 12, the list smooth-scrolls, and the detail opens
                                // later from the idle scroll listener. With a target at 3, the
                                // landing check runs immediately. A missing manager counts as 0
                                // children.
                                when {
                                    (position >= (listLayoutManager?.childCount ?: 0)) -> {
                                        requireView().findViewById<ComplexListView>(R.id.avt_cp_pmf_wrap_list).setListSmoothScrollToPosition(position)
                                    }
                                    (position < (listLayoutManager?.childCount ?: 0)) -> {
                                        landingDetailForScrollPosition()
                                    }
                                }
                            } catch (exception: Exception) {
                                LogTracer.e { "$NAME -> requestPickItems -> Landing -> Exception { ${exception.message} }" }
                            }
                        })
                    }
                }
            }

            override fun onFailure(failure: EnvelopeFailure) {
                if (isAvailable.not()) return
                loadingDialog.dismiss()
                // The error status exposes the retry action set in onViewCreated, which calls this
                // method again.
                requireView().findViewById<ComplexListView>(R.id.avt_cp_pmf_wrap_list).setStatus(ComplexListView.ComplexStatus.ERROR)
            }
        })
    }

    private fun requestWinner() {
        // Asks for winners in the index range 0 to 50 with no filter value.
        ApiItemPick.getPickWinners(that = null, startIndex = 0, endIndex = 50, callback = object : IEnvelopeCallback<ResPickWinners> {
            override fun onSuccess(success: ResPickWinners) {
                if (isAvailable.not()) return
                // A non-empty list shows the RecyclerView and hides the empty text. An empty list,
                // an exception or a failed request does the reverse.
                if (success.winnerList.size > 0) {
                    try {
                        winnerDisplayAdapter = WinnerDisplayAdapter(context, layoutManager)
                        winnerDisplayAdapter?.run {
                            requireView().findViewById<RecyclerView>(R.id.avt_cp_pmf_rcv_winner_list).run {
                                toVisible(true)
                            }
                            requireView().findViewById<TextView>(R.id.avt_cp_pmf_tv_winner_list_null).run {
                                toVisible(false)
                            }
                            requireView().findViewById<RecyclerView>(R.id.avt_cp_pmf_rcv_winner_list).adapter = this
                            // Raw winners are converted to ranking rows before being handed to the
                            // adapter.
                            setWinners(WinnerDisplayAdapter.convertWinnerToRanking(success.winnerList))
                        }
                            ?: {
                                requireView().findViewById<RecyclerView>(R.id.avt_cp_pmf_rcv_winner_list).run {
                                    toVisible(false)
                                }
                                requireView().findViewById<TextView>(R.id.avt_cp_pmf_tv_winner_list_null).run {
                                    toVisible(true)
                                }
                            }()
                    } catch (exception: Exception) {
                        requireView().findViewById<RecyclerView>(R.id.avt_cp_pmf_rcv_winner_list).run {
                            toVisible(false)
                        }
                        requireView().findViewById<TextView>(R.id.avt_cp_pmf_tv_winner_list_null).run {
                            toVisible(true)
                        }
                    }
                } else {
                    requireView().findViewById<RecyclerView>(R.id.avt_cp_pmf_rcv_winner_list).run {
                        toVisible(false)
                    }
                    requireView().findViewById<TextView>(R.id.avt_cp_pmf_tv_winner_list_null).run {
                        toVisible(true)
                    }
                }
            }

            override fun onFailure(failure: EnvelopeFailure) {
                if (isAvailable.not()) return
                requireView().findViewById<RecyclerView>(R.id.avt_cp_pmf_rcv_winner_list).run {
                    toVisible(false)
                }
                requireView().findViewById<TextView>(R.id.avt_cp_pmf_tv_winner_list_null).run {
                    toVisible(true)
                }
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null or blank ID becomes null, so landingDetailForScrollPosition returns early and no
        // landing is attempted.
        this.pickID = when {
            parentActivity.landingPickID.isNullOrEmpty() -> null
            else -> parentActivity.landingPickID
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.avtcb_ly_pick_main_fragment, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 헤더 초기화
        requireView().findViewById<HeaderBaseView>(R.id.avt_cp_pmf_header).run {
            // Close delegates to the host, which must be a MainActivity; any other host makes this
            // cast throw ClassCastException.
            actionClose {
                (activity as MainActivity).actionClose()
            }
        }

        // Assigned before requestWinner runs at the end of this method, because
        // WinnerDisplayAdapter is constructed with this field.
        layoutManager = LinearLayoutManager(parentActivity, LinearLayoutManager.VERTICAL, false)
        requireView().findViewById<RecyclerView>(R.id.avt_cp_pmf_rcv_winner_list).run {
            setHasFixedSize(true)
            layoutManager = this@PickMainFragment.layoutManager
            // Intercepting every touch keeps events away from the rows, so the winner strip cannot
            // be scrolled or tapped by the user.
            addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
                override fun onInterceptTouchEvent(recyclerView: RecyclerView, event: MotionEvent): Boolean {
                    return true // 터치 이벤트 막음
                }
            })
        }

        requireView().findViewById<ComplexListView>(R.id.avt_cp_pmf_wrap_list).run {
            // The landing code casts this manager to LinearLayoutManager, and this assignment
            // satisfies that cast.
            this.listLayoutManager = LinearLayoutManager(parentActivity)
            setListHasFixedSize(false)
            setListAddOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    when (newState) {
                        // Each time scrolling stops, a landing check runs; after the ID is cleared
                        // it returns at once.
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            landingDetailForScrollPosition()
                        }
                    }
                }
            })
            // The loading status stays until requestPickItems reports success or sets the error
            // status.
            setStatus(ComplexListView.ComplexStatus.LOADING)
            actionRetry {
                when (isAvailable) {
                    true -> requestPickItems()
                    false -> return@actionRetry
                }
            }
        }
        // Both requests run in parallel; only the pick request uses the loading dialog.
        requestWinner()
        requestPickItems()
    }

    override fun onPause() {
        super.onPause()

    }

    override fun onResume() {
        super.onResume()

    }

    override fun onDestroyView() {
        super.onDestroyView()
        try {
            // Exceptions while releasing the winner adapter are logged and swallowed so view
            // teardown continues.
            winnerDisplayAdapter?.destroyed()
        } catch (exception: Exception) {
            LogTracer.e { "$NAME -> onDestroy -> Exception { ${exception.message}" }

        }
    }

    /**
     * requireView throws IllegalStateException if this runs while the fragment has no view.
     */
    override fun receiveBalanceUpdate() {
        //해더 업데이트
        requireView().findViewById<HeaderBaseView>(R.id.avt_cp_pmf_header)?.run {
            this.refreshBalance()
        }
    }

    /**
     * Flat list in which each PickGroupEntity is either a section header (isSection) or a content
     * row holding contentItem. As an inner class it uses the fragment's parentActivity,
     * isAvailable, glider and getString.
     */
    inner class PickSectionAdapter(private val sections: ArrayList<PickGroupEntity>) : RecyclerView.Adapter<PickSectionAdapter.ItemViewHolder>() {
        override fun getItemCount(): Int = sections.size

        /**
         * Type 0 is a header and 1 is content; onCreateViewHolder and onBindViewHolder both branch
         * on these values.
         */
        override fun getItemViewType(position: Int): Int {
            return when {
                sections[position].isSection -> 0
                else -> 1
            }
        }

        /**
         * Returns null for section rows and throws for out-of-range positions, so callers pass
         * positions from getPositionForPickID.
         */
        fun getPickItemEntity(scrollPosition: Int): PickItemEntity? = sections[scrollPosition].contentItem

        /**
         * Linear scan that skips rows without content and returns the index of the first matching
         * ID, or -1 when none matches.
         */
        fun getPositionForPickID(pickItemID: String): Int {
            sections.forEach {
                if (it.contentItem == null) return@forEach
                if (it.contentItem?.pickItemID == pickItemID) {
                    return sections.indexOf(it)
                }
            }
            return -1
        }

        fun showPickDetail(entity: PickItemEntity, itemView: View) {
            // On Lollipop and later, the row's shop, name and amount views are paired with shared
            // transition names so the detail screen can animate them. Earlier versions start it
            // with no options.
            val options = when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP -> ActivityOptions.makeSceneTransitionAnimation(
                    parentActivity,
                    Pair.create(itemView.findViewById<TextView>(R.id.avt_cp_lrpcl_tv_shop), parentActivity.getString(R.string.zenrovel_transition_name_pick_shop)),
                    Pair.create(itemView.findViewById<TextView>(R.id.avt_cp_lrpcl_tv_name), parentActivity.getString(R.string.zenrovel_transition_name_pick_name)),
                    Pair.create(itemView.findViewById<AppCompatTextView>(R.id.avt_cp_lrpcl_tv_amount), parentActivity.getString(R.string.zenrovel_transition_name_pick_amount))
                )
                else -> null
            }
            // The detail screen receives a parcel copied from the entity's fields rather than the
            // entity itself.
            PickViewActivity.start(
                parentActivity,
                pickParcel = PickParcel(
                    pickID = entity.pickItemID,
                    brandName = entity.brandName,
                    name = entity.title,
                    amount = entity.amount,
                    imageUrl = entity.imageUrl,
                    absolute = entity.absolute
                ),
                options = options?.toBundle()
            )
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            // When the fragment is unavailable the holder is left with whatever it showed before.
            if (isAvailable.not()) return
            sections[position].run {
                when (getItemViewType(position)) {
                    0 -> holder.bindSection(this)
                    else -> this.contentItem?.let { holder.bindContent(it, categoryName) }
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            return when (viewType) {
                0 -> {
                    ItemViewHolder(
                        LayoutInflater.from(parent.context).inflate(
                            R.layout.avtcb_ly_list_row_pick_section,
                            parent,
                            false
                        )
                    )
                }
                else -> {
                    ItemViewHolder(
                        LayoutInflater.from(parent.context).inflate(
                            R.layout.avtcb_ly_list_row_pick_content,
                            parent,
                            false
                        )
                    )
                }
            }
        }

        inner class ItemViewHolder(itemView: View) :
            RecyclerView.ViewHolder(itemView) {
            val containerView: View = itemView
            /**
             * The category block is shown only when categoryName is non-null, and hidden
             * otherwise.
             */
            fun bindContent(entity: PickItemEntity, categoryName: String?) {
                categoryName?.let {
                    itemView.findViewById<LinearLayout>(R.id.avt_cp_lrpcl_wrap_category).toVisible(true)
                    itemView.findViewById<TextView>(R.id.avt_cp_lrpcl_tv_category_name).text = it
                } ?: itemView.findViewById<LinearLayout>(R.id.avt_cp_lrpcl_wrap_category).toVisible(false)
                itemView.findViewById<TextView>(R.id.avt_cp_lrpcl_tv_shop).text = entity.brandName
                itemView.findViewById<TextView>(R.id.avt_cp_lrpcl_tv_name).text = entity.title
                // Absolute items hide the winner block; the others fill in the winner, date and
                // entry count and show it.
                if (entity.absolute) {
                    itemView.findViewById<LinearLayout>(R.id.avt_cp_lrpcl_wrap_winner).toVisible(false)
                } else {
                    itemView.findViewById<TextView>(R.id.avt_cp_lrpcl_tv_winner_datetime).text =
                        (entity.winDateTime?.toFeedTime() ?: b().l("yyyy.MM.dd"))
                    when {
                        // Visibility is set in both branches because recycled holders keep state
                        // from the row they showed before.
                        entity.nickname.isEmpty() -> {
                            // An empty nickname shows the no-winner string and hides the separator
                            // and date.
                            itemView.findViewById<TextView>(R.id.avt_cp_lrpcl_tv_winner).text =
                                getString(R.string.zenrovel_string_who_won_null).toHtml
                            itemView.findViewById<View>(R.id.avt_cp_lrpcl_tv_winner_separator).visibility = View.GONE
                            itemView.findViewById<TextView>(R.id.avt_cp_lrpcl_tv_winner_datetime).visibility = View.GONE

                        }
                        else -> {
                            itemView.findViewById<TextView>(R.id.avt_cp_lrpcl_tv_winner).text =
                                String.format(getString(R.string.zenrovel_string_who_won), entity.nickname).toHtml
                            itemView.findViewById<View>(R.id.avt_cp_lrpcl_tv_winner_separator).visibility = View.VISIBLE
                            itemView.findViewById<TextView>(R.id.avt_cp_lrpcl_tv_winner_datetime).visibility = View.VISIBLE
                        }
                    }
                    // The entry count is formatted into the string resource and the result is
                    // rendered as HTML.
                    itemView.findViewById<TextView>(R.id.avt_cp_lrpcl_tv_entry_count).text = String.format(
                        getString(R.string.zenrovel_string_pick_entry_count),
                        entity.entryCount
                    ).toHtml
                    itemView.findViewById<LinearLayout>(R.id.avt_cp_lrpcl_wrap_winner).toVisible(true)
                }
                itemView.findViewById<AppCompatTextView>(R.id.avt_cp_lrpcl_tv_amount).text = entity.amount.toLocale
                glider.load(entity.imageUrl).run {
                    into(itemView.findViewById<ImageView>(R.id.avt_cp_lrpcl_iv_image))
                }
                // The image background differs between absolute and other items.
                itemView.findViewById<ImageView>(R.id.avt_cp_lrpcl_iv_image).setBackgroundResource(
                    when {
                        entity.absolute -> R.drawable.avtcb_shp_rt_pick_item_t02
                        else -> R.drawable.avtcb_shp_rt_pick_item_t01
                    }
                )
                // The tap passes this row's views, so the shared-element transition starts from
                // the tapped row.
                itemView.findViewById<LinearLayout>(R.id.avt_cp_lrpcl_wrap_content).setOnClickListener {
                    showPickDetail(entity, itemView)
                }
            }

            /**
             * Header rows only display the section name.
             */
            fun bindSection(entity: PickGroupEntity) {
                itemView.findViewById<TextView>(R.id.avt_cp_lrpsl_tv_name).text = entity.sectionName
            }
        }
    }

}
