/*
 * Shows a list of pick items loaded from the server above a display-only list of recent winners,
 * and can open one item's detail screen on its own when the launch parcel names it. onCreate reads
 * the UseCashParcel, sets up both lists, and then starts requestWinner and requestPickItems, which
 * run independently. When pick items arrive, a PickSectionAdapter is built from the grouped list.
 * If parcel.landingItemID is set, the list either scrolls toward that item or lands on it
 * directly. landingDetailForScrollPosition, run directly or when scrolling goes idle, clicks the
 * row so that PickViewActivity opens, then clears landingItemID so landing happens once.
 */
package com.zenrovel.sdk.cashbutton.ui.pick

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.ItemPickType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.ResPickItems
import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.ResPickWinners
import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.item.PickItemEntity
import com.zenrovel.sdk.cashbutton.core.entity.parcel.PickParcel
import com.zenrovel.sdk.cashbutton.core.entity.parcel.UseCashParcel
import com.zenrovel.sdk.cashbutton.core.entity.pick.PickGroupEntity
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.toFeedTime
import com.zenrovel.sdk.cashbutton.core.extension.toHtml
import com.zenrovel.sdk.cashbutton.core.extension.toLocale
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiUseCash
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyListRowPickContentBinding
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyPickMainActivityBinding
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity
import com.zenrovel.sdk.cashbutton.ui.roulette.WinnerDisplayAdapter
import org.joda.time.DateTime

internal class PickMainActivity : AppBaseActivity<AvtcbLyPickMainActivityBinding>() {
    companion object {
        const val CODE = "00000"
        /**
         * Used as the prefix of every log message written by this activity.
         */
        const val NAME = "PickMainActivity"

        /**
         * FLAG_ACTIVITY_CLEAR_TOP reuses an instance already on the back stack and closes the
         * activities above it. The parcel is stored under "parcel:UseCashParcel", the same key
         * onCreate reads back.
         */
        fun start(activity: Activity, parcel: UseCashParcel) {
            val intent = Intent(activity, PickMainActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("parcel:UseCashParcel", parcel)
            activity.start(intent, ActivityTransitionType.NONE.value, false)
        }
    }

    /**
     * Kept as a field because requestWinner hands this same instance to WinnerDisplayAdapter. It
     * is assigned in onCreate before requestWinner is called, and that order must hold for the
     * lateinit to be ready.
     */
    private lateinit var layoutManager: RecyclerView.LayoutManager
    /**
     * Stays null until a winner response with at least one entry arrives; onDestroy calls
     * destroyed() only if it was created.
     */
    private var winnerDisplayAdapter: WinnerDisplayAdapter? = null

    /**
     * Its landingItemID is changed at runtime: it is set to null once the detail screen has been
     * opened for it.
     */
    private var parcel: UseCashParcel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If this is null, the header keeps its default title and no landing is attempted.
        this.parcel = this.extraParcel<UseCashParcel>("parcel:UseCashParcel")

        this.parcel?.also {
            // Only launches from the use-cash menu replace the header title.
            if (it.fromUseCashMenu) {
                binding.avtCpPmaHeader.updateTitleText(getString(R.string.zenrovel_string_use))
            }
        }

        binding.avtCpPmaHeader.actionBack {
            finish()
        }

        this@PickMainActivity.layoutManager = LinearLayoutManager(this@PickMainActivity, RecyclerView.VERTICAL, false)
        binding.avtCpPmaRcvWinnerList.setHasFixedSize(true)
        binding.avtCpPmaRcvWinnerList.layoutManager = this@PickMainActivity.layoutManager
        // the winner list is display-only, so every touch on it is swallowed
        binding.avtCpPmaRcvWinnerList.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                return true
            }
        })

        binding.avtCpPmaPickItemList.setListLayoutManager(LinearLayoutManager(this@PickMainActivity))
        binding.avtCpPmaPickItemList.setListHasFixedSize(false)
        // Each time scrolling stops, a landing check runs. This covers the smooth scroll started
        // in requestPickItems when the target row was not yet rendered. After landing, the cleared
        // ID makes later checks return early.
        binding.avtCpPmaPickItemList.setListAddOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    this@PickMainActivity.landingDetailForScrollPosition()
                }
            }
        })
        // The list starts in LOADING, and requestPickItems' failure path switches it to ERROR.
        binding.avtCpPmaPickItemList.setStatus(ComplexListView.ComplexStatus.LOADING)
        binding.avtCpPmaPickItemList.actionRetry {
            requestPickItems()
        }

        // The two requests are independent and their callbacks may arrive in either order.
        requestWinner()
        requestPickItems()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A failure while tearing down the winner adapter is only logged, so destruction is not
        // interrupted.
        try {
            this@PickMainActivity.winnerDisplayAdapter?.destroyed()
        } catch (e: Exception) {
            LogTracer.e { "$NAME -> onDestroy -> Exception { ${e.message} }" }
        }
    }

    override fun onReceiveFlower(actionName: String) {
        super.onReceiveFlower(actionName)
        // Only the cash-update action is handled, by refreshing the header balance; other action
        // names are ignored.
        when (actionName) {
            Flower.ACTION_NAME_CASH_UPDATE -> binding.avtCpPmaHeader.refreshBalance()
        }
    }

    /**
     * Does nothing until the adapter exists and a landing ID is pending. The work is posted with a
     * 0 ms delay so it runs after the current layout pass.
     */
    private fun landingDetailForScrollPosition() {
        val adapter = this.adapter ?: return
        val landingItemID = this.parcel?.landingItemID ?: return
        binding.avtCpPmaPickItemList.requestListPostDelayed({
            val scrollPosition = adapter.getPositionForPickID(pickItemID = landingItemID)
            // A result of -1 means the landing ID is not in the loaded list.
            if (scrollPosition < 0) {
                return@requestListPostDelayed
            }
            try {
                // The hard cast throws if the list uses another kind of layout manager; the catch
                // below logs that.
                val lm = binding.avtCpPmaPickItemList.getListLayoutManager() as LinearLayoutManager
                // Skips targets that are not rendered yet, and the next idle scroll tries again.
                // For example, with the first fully visible row at 3 and 6 children, the bound is
                // 9, so a target at 10 waits.
                if (scrollPosition > lm.childCount + lm.findFirstCompletelyVisibleItemPosition()) return@requestListPostDelayed

                val model = adapter.getPickItemEntity(scrollPosition = scrollPosition) ?: return@requestListPostDelayed
                // Checks again that the row at this position really holds the landing item before
                // acting on it.
                if (landingItemID != model.pickItemID) return@requestListPostDelayed

                // The ID is cleared before the click, so later idle scrolls do not open the detail
                // again.
                this.parcel?.landingItemID = null

                val item = lm.findViewByPosition(scrollPosition)
                // This fires the click listener set in bindContent, which calls showPickDetail.
                item?.findViewById<LinearLayout>(R.id.avt_cp_lrpcl_wrap_content)?.callOnClick()
            } catch (e: Exception) {
                LogTracer.e { "$NAME -> landingDetailForScrollPosition -> Landing -> Exception { ${e.message} }" }
            }
        }, 0L)
    }

    /**
     * Replaced on every successful load, including a load started by the retry action.
     */
    private var adapter: PickSectionAdapter? = null
    private fun requestPickItems() {
        // Shown for each request and dismissed in both the success and the failure callback.
        this@PickMainActivity.loadingDialog.show()
        ApiUseCash.getPickItems(pickType = ItemPickType.PICK, callback = object : IEnvelopeCallback<ResPickItems> {
            override fun onSuccess(success: ResPickItems) {
                this@PickMainActivity.loadingDialog.dismiss()
                // The raw pick list is grouped by makePickList into the rows this adapter shows.
                this@PickMainActivity.adapter = PickSectionAdapter(sections = PickGroupEntity.makePickList(success.pickList))
                val adapter = this@PickMainActivity.adapter ?: return
                binding.avtCpPmaPickItemList.setListAdapter(adapter)
                // Without a landing ID, loading ends once the adapter is set.
                val landingItemID = this@PickMainActivity.parcel?.landingItemID ?: return
                binding.avtCpPmaPickItemList.requestListPost {
                    try {
                        // Posted so that the position is checked after the new adapter has laid
                        // out its rows.
                        val landingDetailPosition = adapter.getPositionForPickID(landingItemID)
                        val lm = binding.avtCpPmaPickItemList.getListLayoutManager() as? LinearLayoutManager
                        val renderingCount = lm?.childCount ?: 0
                        // If the layout manager is missing, renderingCount is 0, so the code
                        // always scrolls. For example, with 5 rows rendered, a target at 8
                        // smooth-scrolls and lands when scrolling goes idle, while a target at 2
                        // lands at once.
                        if (landingDetailPosition >= renderingCount) {
                            binding.avtCpPmaPickItemList.setListSmoothScrollToPosition(position = landingDetailPosition)
                        } else {
                            landingDetailForScrollPosition()
                        }
                    } catch (e: Exception) {
                        LogTracer.e { "$NAME -> requestPickItems -> Landing -> Exception { ${e.message} }" }
                    }
                }

            }

            override fun onFailure(failure: EnvelopeFailure) {
                this@PickMainActivity.loadingDialog.dismiss()
                // The ERROR status shows the retry action set up in onCreate.
                binding.avtCpPmaPickItemList.setStatus(ComplexListView.ComplexStatus.ERROR)
            }
        })
    }

    private fun requestWinner() {
        // Only the callback's outcome affects the screen. Every path either fills the winner list
        // or shows the empty-state text.
        ApiUseCash.getPickWinners(null, 0, 50, object : IEnvelopeCallback<ResPickWinners> {
            override fun onSuccess(success: ResPickWinners) {
                // An empty winner list shows the empty-state text instead of the list.
                if (success.winnerList.size > 0) {
                    try {
                        // Built with the activity's shared layoutManager so that the adapter and
                        // the RecyclerView use the same instance.
                        winnerDisplayAdapter = WinnerDisplayAdapter(context = this@PickMainActivity, layoutManager = layoutManager)
                        winnerDisplayAdapter?.let { adapter ->
                            binding.avtCpPmaRcvWinnerList.toVisible(true)
                            binding.avtCpPmaTvWinnerListNull.toVisible(false)
                            binding.avtCpPmaRcvWinnerList.adapter = adapter
                            // convertWinnerToRanking converts the raw winners into the form
                            // setWinners accepts.
                            adapter.setWinners(WinnerDisplayAdapter.convertWinnerToRanking(success.winnerList))
                        } ?: run {
                            binding.avtCpPmaRcvWinnerList.toVisible(false)
                            binding.avtCpPmaTvWinnerListNull.toVisible(true)
                        }
                    } catch (e: Exception) {
                        // Any exception while setting up the list falls back to the empty-state
                        // text.
                        binding.avtCpPmaRcvWinnerList.toVisible(false)
                        binding.avtCpPmaTvWinnerListNull.toVisible(true)
                    }
                } else {
                    binding.avtCpPmaRcvWinnerList.toVisible(false)
                    binding.avtCpPmaTvWinnerListNull.toVisible(true)
                }

            }

            // Failure only shows the empty-state text; no retry is offered for the winner list.
            override fun onFailure(failure: EnvelopeFailure) {
                binding.avtCpPmaRcvWinnerList.toVisible(false)
                binding.avtCpPmaTvWinnerListNull.toVisible(true)
            }
        })
    }


    /**
     * Uses a single row type. Each position is bound from its section's contentItem, and positions
     * whose contentItem is null skip binding.
     */
    inner class PickSectionAdapter(private val sections: ArrayList<PickGroupEntity>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        /**
         * Scans the rows in order and returns the index of the first row whose contentItem has
         * this ID, or -1 if none does. Callers treat -1 as not present.
         */
        fun getPositionForPickID(pickItemID: String): Int {
            this.sections.forEach { model ->
                if (model.contentItem?.pickItemID == pickItemID) {
                    return this.sections.indexOf(model)
                }
            }
            return -1
        }

        /**
         * No bounds check is done here. Callers pass a non-negative position from
         * getPositionForPickID, and an out-of-range index throws inside the caller's try block.
         */
        fun getPickItemEntity(scrollPosition: Int): PickItemEntity? {
            return this.sections[scrollPosition].contentItem
        }

        override fun getItemCount(): Int = this.sections.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val inflater = LayoutInflater.from(parent.context)
            val view = AvtcbLyListRowPickContentBinding.inflate(inflater, parent, false)
            return ItemViewContentViewHolder(view)
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val model = this.sections[position]
            model.contentItem?.also {
                (holder as ItemViewContentViewHolder).bindContent(entity = it)
            }
        }

        /**
         * On Lollipop and later, the shop, name and amount text views are paired with shared
         * transition names so they animate into PickViewActivity. Below that, the options are null
         * and no bundle is passed. The detail screen receives the entity's fields through a
         * PickParcel.
         */
        fun showPickDetail(entity: PickItemEntity, binding: AvtcbLyListRowPickContentBinding) {
            val options =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    ActivityOptions.makeSceneTransitionAnimation(
                        this@PickMainActivity,
                        android.util.Pair.create(binding.avtCpLrpclTvShop, getString(R.string.zenrovel_transition_name_pick_shop)),
                        android.util.Pair.create(binding.avtCpLrpclTvName, getString(R.string.zenrovel_transition_name_pick_name)),
                        android.util.Pair.create(binding.avtCpLrpclTvAmount, getString(R.string.zenrovel_transition_name_pick_amount))
                    )
                } else {
                    null
                }
            PickViewActivity.start(
                activity = this@PickMainActivity, parcel = PickParcel(
                    pickItemID = entity.pickItemID,
                    brandName = entity.brandName,
                    title = entity.title,
                    amount = entity.amount,
                    imageUrl = entity.imageUrl,
                    absolute = entity.absolute
                ), bundle = options?.toBundle()
            )
        }

        inner class ItemViewContentViewHolder(private val itemBinding: AvtcbLyListRowPickContentBinding) : RecyclerView.ViewHolder(itemBinding.root) {
            fun bindContent(entity: PickItemEntity) {
                itemBinding.avtCpLrpclTvShop.text = entity.brandName
                itemBinding.avtCpLrpclTvName.text = entity.title

                // If no win time is present, today's date is shown as yyyy.MM.dd.
                val datetime = entity.winDateTime?.toFeedTime() ?: DateTime().toString("yyyy.MM.dd")
                itemBinding.avtCpLrpclTvWinnerDatetime.text = datetime

                // An empty nickname shows the no-winner text and hides the separator and date. The
                // else branch makes them visible again because rows are recycled.
                if (entity.nickname.isEmpty()) {
                    itemBinding.avtCpLrpclTvWinner.text = getString(R.string.zenrovel_string_who_won_null).toHtml
                    itemBinding.avtCpLrpclTvWinnerSeparator.visibility = View.GONE
                    itemBinding.avtCpLrpclTvWinnerDatetime.visibility = View.GONE
                } else {
                    itemBinding.avtCpLrpclTvWinner.text = String.format(getString(R.string.zenrovel_string_who_won), entity.nickname).toHtml
                    itemBinding.avtCpLrpclTvWinnerSeparator.visibility = View.VISIBLE
                    itemBinding.avtCpLrpclTvWinnerDatetime.visibility = View.VISIBLE
                }

                itemBinding.avtCpLrpclTvEntryCount.text = String.format(getString(R.string.zenrovel_string_pick_entry_count), entity.entryCount).toHtml
                itemBinding.avtCpLrpclTvAmount.text = entity.amount.toLocale
                // The image is loaded through the activity's glider into the row's image view.
                this@PickMainActivity.glider.load(entity.imageUrl).into(itemBinding.avtCpLrpclIvImage)
                itemBinding.avtCpLrpclIvImage.setBackgroundResource(R.drawable.avtcb_shp_rt_pick_item_t01)
                // The listener is set again on every bind, so a recycled row opens the entity it
                // currently shows.
                itemBinding.avtCpLrpclWrapContent.setOnClickListener {
                    showPickDetail(entity, itemBinding)
                }
            }
        }
    }
}
