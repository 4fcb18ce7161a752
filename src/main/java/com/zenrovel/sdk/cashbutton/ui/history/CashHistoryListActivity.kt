/*
 * Shows a cash history screen with fourteen day tabs, from today back thirteen days, and a paged
 * list of cash entries for the selected day. A tab selection writes that day and page 1 into the
 * shared requestEntity, then requestCashHistory fetches it through ApiCash. Page 1 results replace
 * the adapter's list and set its total, while later pages are appended. The adapter reads
 * requestEntity.count and its own totals to decide whether the last row shows a "more" control.
 * Tapping that control bumps the page and fetches again, and a failed later page rolls the page
 * back.
 */
package com.zenrovel.sdk.cashbutton.ui.history

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.CashHistoryRelationType
import com.zenrovel.sdk.cashbutton.core.entity.base.CashHistoryType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.ReqCashHistory
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.ResCashHistory
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.item.HistoryCashEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.item.HistoryDayEntity
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.toInVisible
import com.zenrovel.sdk.cashbutton.core.extension.toLocale
import com.zenrovel.sdk.cashbutton.core.extension.toPX
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.itemdecoration.VerticalDividerItemDecoration
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiCash
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyCashHistoryListActivityBinding
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyListRowCashHistoryBinding
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity
import com.google.android.material.tabs.TabLayout

import java.util.Calendar
import kotlin.math.abs

internal class CashHistoryListActivity : AppBaseActivity<AvtcbLyCashHistoryListActivityBinding>() {
    companion object {
        internal const val CODE: String = "00000"
        internal const val NAME: String = "CashHistoryListActivity"

        /**
         * FLAG_ACTIVITY_CLEAR_TOP means that if this screen is already in the task, the activities
         * above it are cleared instead of a second copy being stacked.
         */
        fun start(activity: Activity) {
            val intent: Intent = Intent(activity, CashHistoryListActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            }
            activity.start(intent, ActivityTransitionType.NONE.value, false)
        }
    }

    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    /**
     * Holds the day, page and count for the next request. It is changed in place by
     * updateRequestEntity and read by requestCashHistory and the adapter's footer check, so all
     * three must agree on it.
     */
    internal val requestEntity: ReqCashHistory = ReqCashHistory()
    private var cashHistoryListAdapter: CashHistoryListAdapter? = null

    /**
     * Built during construction, before onCreate. This works because makeHistoryDay only uses
     * Calendar and parseDay, not views. Index i is the day i days before today, and tab positions
     * rely on this order.
     */
    private val historyDay: List<HistoryDayEntity> = this.makeHistoryDay()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.binding.avtCpChlaIvClose.setOnClickListener {
            finish()
        }
        this.binding.avtCpChlaWrapCashHistoryList.setListHasFixedSize(false)
        this.binding.avtCpChlaWrapCashHistoryList.setListLayoutManager(LinearLayoutManager(this))
        // Starts in the loading state. Only a failed first page changes the status afterwards, to
        // ERROR.
        this.binding.avtCpChlaWrapCashHistoryList.setStatus(ComplexListView.ComplexStatus.LOADING)
        //divider
        this.binding.avtCpChlaWrapCashHistoryList.setListAddItemDecoration(
            VerticalDividerItemDecoration(
                this,
                R.drawable.avtcb_d_v_l_dfe4e9_s24,
                1.toPX.toInt(),
                false
            )
        )
        // Retry re-sends requestEntity as it stands, so it repeats the last day and page that were
        // asked for.
        this.binding.avtCpChlaWrapCashHistoryList.actionRetry {
            this@CashHistoryListActivity.requestCashHistory()
        }
        this.cashHistoryListAdapter = CashHistoryListAdapter().apply {
            this@CashHistoryListActivity.binding.avtCpChlaWrapCashHistoryList.setListAdapter(this)
        }

        this.initDayTab()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The banner view's lifecycle follows the activity's: it is paused, resumed and released
        // alongside it.
        this.binding.avtCpFmfLinearBannerView.release()
    }

    override fun onPause() {
        super.onPause()
        this.binding.avtCpFmfLinearBannerView.onPause()
    }

    override fun onResume() {
        super.onResume()
        this.binding.avtCpFmfLinearBannerView.onResume()
    }

    /**
     * Walks backwards from the current date one day per step. Calendar.add rolls across month and
     * year bounds, so from March 1 the next entry is the last day of February.
     */
    private fun makeHistoryDay(): List<HistoryDayEntity> {
        return Calendar.getInstance().let { calendar ->
            mutableListOf<HistoryDayEntity>().apply {
                repeat(14) {
                    add(
                        HistoryDayEntity(
                            year = calendar.get(Calendar.YEAR),
                            month = calendar.get(Calendar.MONTH) + 1,
                            date = calendar.get(Calendar.DAY_OF_MONTH),
                            day = StringBuilder().apply {
                                // Only the first entry, iteration 0, gets the today prefix before
                                // its weekday label.
                                append(if (it == 0) "오늘." else "")
                                append(parseDay(calendar.get(Calendar.DAY_OF_WEEK)))
                            }.toString()
                        )
                    )
                    calendar.add(Calendar.DAY_OF_MONTH, -1)
                }
            }.toList()
        }
    }

    /**
     * Tabs are added before the listener is registered. TabLayout selects the first tab added to
     * an empty layout, and here that happens without firing onTabSelected, which is why the posted
     * block below re-selects it.
     */
    private fun initDayTab() {
        this.historyDay.forEach { entity ->
            View.inflate(
                this@CashHistoryListActivity,
                R.layout.avtcb_ly_list_row_date_history,
                null
            ).also { rootView ->
                rootView.findViewById<TextView>(R.id.avt_cp_lrdh_tv_day).apply {
                    text = entity.day
                }
                rootView.findViewById<TextView>(R.id.avt_cp_lrdh_tv_date).apply {
                    text = entity.date.toString()
                }
                // Tab push
                val tab = this@CashHistoryListActivity.binding.avtCpChlaTabLayout.newTab().apply {
                    // The inflated row becomes the tab's custom view, so the selection handlers
                    // find the icon and date views inside it by id.
                    customView = rootView
                }
                this@CashHistoryListActivity.binding.avtCpChlaTabLayout.addTab(tab)
            }
        }

        this@CashHistoryListActivity.binding.avtCpChlaTabLayout.addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            // Highlights the chosen tab, then resets paging to page 1 for that tab's day before
            // loading. tab.position indexes historyDay directly because tabs were added in the
            // same order.
            override fun onTabSelected(tab: TabLayout.Tab?) {
                tab?.let { selectTab ->
                    selectTab.customView?.findViewById<ImageView>(R.id.avt_cp_lrdh_iv_icon)?.let { view ->
                        view.toVisible(true)
                    }

                    selectTab.customView?.findViewById<TextView>(R.id.avt_cp_lrdh_tv_date)?.let { view ->
                        view.setTextColor(Color.WHITE)
                    }

                    // Count is not passed, so requestEntity keeps whatever count it already had.
                    this@CashHistoryListActivity.updateRequestEntity(
                        entity = this@CashHistoryListActivity.historyDay[selectTab.position],
                        page = 1
                    )
                    this@CashHistoryListActivity.requestCashHistory()
                }
            }

            // Undoes the highlight from onTabSelected: the icon is hidden and the date returns to
            // the dark text color.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
                tab?.let { selectTab ->
                    selectTab.customView?.findViewById<ImageView>(R.id.avt_cp_lrdh_iv_icon)?.let { view ->
                        view.toVisible(false)
                    }

                    selectTab.customView?.findViewById<TextView>(R.id.avt_cp_lrdh_tv_date)?.let { view ->
                        view.setTextColor(Color.parseColor("#212121"))
                    }
                }
            }

            // Re-tapping the current tab does nothing. No reload happens.
            override fun onTabReselected(tab: TabLayout.Tab?) {
            }
        })
        // Seeds requestEntity with today before any selection. If historyDay were empty, a null
        // entity would leave the fields unchanged.
        this@CashHistoryListActivity.updateRequestEntity(entity = this.historyDay.firstOrNull())

        // Runs after onCreate returns. It clears the selection and selects the first tab, today,
        // which fires onTabSelected and loads page 1 for that day.
        this@CashHistoryListActivity.binding.avtCpChlaTabLayout.post {
            // Clearing the selection first makes the next select() count as a new selection rather
            // than a reselection, so onTabSelected runs and triggers the first load.
            this@CashHistoryListActivity.binding.avtCpChlaTabLayout.selectTab(null)
            this@CashHistoryListActivity.binding.avtCpChlaTabLayout.getTabAt(0)
                ?.select()
        }
    }

    /**
     * Maps Calendar.DAY_OF_WEEK values, 1 for Sunday through 7 for Saturday, to weekday labels.
     * Any other value gives "-".
     */
    private fun parseDay(day: Int): String {
        return when (day) {
            1 -> "일"
            2 -> "월"
            3 -> "화"
            4 -> "수"
            5 -> "목"
            6 -> "금"
            7 -> "토"
            else -> "-"
        }
    }

    /**
     * Each argument is optional, and a null argument leaves its field untouched. The "more" click
     * passes only page, keeping the selected day, while a tab selection passes the day and page 1.
     */
    fun updateRequestEntity(
        entity: HistoryDayEntity? = null,
        page: Int? = null,
        count: Int? = null
    ) {
        entity?.let {
            requestEntity.year = it.year
            requestEntity.month = it.month
            requestEntity.date = it.date
        }
        page?.let {
            requestEntity.page = it
        }
        count?.let {
            requestEntity.count = it
        }
    }

    /**
     * The dialog is shown before the call, and both callbacks dismiss it. The page number in
     * requestEntity decides whether results replace or extend the list.
     */
    internal fun requestCashHistory() {
        this.loadingDialog.show()
        ApiCash.getHistory(this.requestEntity, object : IEnvelopeCallback<ResCashHistory> {
            override fun onSuccess(success: ResCashHistory) {
                // The amount label is refreshed from every successful response, including appended
                // pages.
                this@CashHistoryListActivity.binding.avtCpChlaTvTodayAmount.text =
                    success.button.toLocale

                if (this@CashHistoryListActivity.requestEntity.page > 1) {
                    // more
                    this@CashHistoryListActivity.cashHistoryListAdapter?.addItem(success.history)
                } else {
                    // A first page replaces the whole list. totalItemCount is set only here, and
                    // the footer check compares against it when deciding if more pages remain.
                    this@CashHistoryListActivity.cashHistoryListAdapter?.setItem(success.history)
                    this@CashHistoryListActivity.cashHistoryListAdapter?.totalItemCount =
                        success.totalCount
                }
                loadingDialog.dismiss()
            }

            override fun onFailure(failure: EnvelopeFailure) {
                // A failed first page zeroes the amount and shows the error state with its retry
                // action.
                if (this@CashHistoryListActivity.requestEntity.page == 1) {
                    this@CashHistoryListActivity.binding.avtCpChlaTvTodayAmount.text = "0"
                    this@CashHistoryListActivity.binding.avtCpChlaWrapCashHistoryList.setStatus(
                        ComplexListView.ComplexStatus.ERROR
                    )
                } else {
                    // A failed later page keeps the rows already shown. The page is decremented so
                    // the next "more" tap asks for the same page again.
                    this@CashHistoryListActivity.requestEntity.page -= 1
                }
                loadingDialog.dismiss()
            }
        })
    }

    /**
     * Keeps the loaded rows for the current day. Rows are replaced by setItem or extended by
     * addItem, and the footer flag is stored on each entity at bind time.
     */
    inner class CashHistoryListAdapter(
        private var historyList: MutableList<HistoryCashEntity> = mutableListOf()
    ) : RecyclerView.Adapter<CashHistoryListAdapter.ItemViewHolder>() {

        var totalItemCount = 0

        // a full page was returned and not everything is loaded yet
        private val hasMoreFooter: Boolean
            get() = this.itemCount % this@CashHistoryListActivity.requestEntity.count == 0 &&
                this.totalItemCount != this.itemCount

        fun addItem(newItemList: List<HistoryCashEntity>) {
            val currentMaxCount = this.itemCount
            // The current last row is rebound so its footer flag is recomputed against the grown
            // list and its "more" control is hidden once it is no longer last.
            notifyItemChanged(this.historyList.lastIndex)
            this.historyList.addAll(newItemList.toMutableList())
            // Only the appended range is announced, starting at the old count, so earlier rows are
            // not rebound.
            notifyItemRangeInserted(currentMaxCount, newItemList.size)
        }

        /**
         * A copy of the list is kept, so later addItem calls do not modify the caller's list.
         */
        fun setItem(newItemList: List<HistoryCashEntity>) {
            this.historyList = newItemList.toMutableList()
            notifyDataSetChanged()
        }

        override fun getItemCount(): Int = this.historyList.count()

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            // Skips binding while the activity is finishing, leaving the holder's previous content
            // in place.
            if (!this@CashHistoryListActivity.isFinishing) {
                this.historyList[position].also { entity ->
                    entity.hasMoreFooter = (position == this.itemCount - 1) && this.hasMoreFooter
                }

                holder.bindItemView(
                    entity = this.historyList[position]
                )
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val binding = AvtcbLyListRowCashHistoryBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return ItemViewHolder(binding)
        }

        inner class ItemViewHolder(
            private val itemBinding: AvtcbLyListRowCashHistoryBinding
        ) : RecyclerView.ViewHolder(itemBinding.root) {

            fun bindItemView(entity: HistoryCashEntity) {
                setViewBadge(
                    view = itemBinding.cashHistoryBadge,
                    type = entity.historyType,
                    relationType = entity.historyRelationType
                )
                itemBinding.cashHistoryDescription.text = entity.description
                itemBinding.cashHistorySubject.text = entity.subject
                // The amount is shown without its sign. Direction is conveyed by the badge
                // instead.
                itemBinding.cashHistoryAmount.text = abs(entity.cash).toLocale
                // A null time hides the field with toInVisible(false). Otherwise the field is made
                // visible and the time is formatted as year through seconds.
                when (val createDateTime = entity.createDateTime) {
                    null -> {
                        itemBinding.cashHistoryCreateDatetime.toInVisible(false)
                    }
                    else -> {
                        itemBinding.cashHistoryCreateDatetime.toInVisible(true)
                        itemBinding.cashHistoryCreateDatetime.text =
                            createDateTime.toString("yyyy.MM.dd HH:mm:ss")
                    }
                }

                itemBinding.cashHistoryEol.toVisible(entity.hasMoreFooter)
                // The listener is set on every bind, so the click always uses the page current at
                // click time plus one, on the same day.
                itemBinding.cashHistoryEolMore.setOnClickListener {
                    this@CashHistoryListActivity.updateRequestEntity(
                        entity = null,
                        page = this@CashHistoryListActivity.requestEntity.page + 1
                    )
                    this@CashHistoryListActivity.requestCashHistory()
                }
            }

            private fun setViewBadge(
                view: TextView,
                type: CashHistoryType,
                relationType: CashHistoryRelationType
            ) {
                // Holders are recycled, so the badge is made visible again first. Only NONE then
                // hides it.
                view.toInVisible(true)
                when (type) {
                    CashHistoryType.NONE -> {
                        view.toInVisible(false)
                    }
                    CashHistoryType.ACCUMULATE -> {
                        view.setText(R.string.zenrovel_string_badge_cash_accumulate)
                        view.setBackgroundResource(R.drawable.avtcb_shp_rt_0091ea_r4)
                    }
                    CashHistoryType.USE -> {
                        view.setText(R.string.zenrovel_string_badge_cash_use)
                        view.setBackgroundResource(R.drawable.avtcb_shp_rt_ff9100_r4)
                    }
                    // All cancel badges share one background. Only the text depends on the
                    // relation type.
                    CashHistoryType.CANCEL -> {
                        when (relationType) {
                            CashHistoryRelationType.ACCUMULATE -> {
                                view.setText(R.string.zenrovel_string_badge_cash_cancel_accumulate)
                            }
                            CashHistoryRelationType.USE -> {
                                view.setText(R.string.zenrovel_string_badge_cash_cancel_use)
                            }
                            CashHistoryRelationType.NONE -> {
                                view.setText(R.string.zenrovel_string_badge_cash_cancel)
                            }
                        }
                        view.setBackgroundResource(R.drawable.avtcb_shp_rt_ef5350_r4)
                    }
                }
            }
        }
    }
}
