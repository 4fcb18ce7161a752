/*
 * Shows the purchasable pick items fetched from the server as one list row per section, and opens
 * a detail screen when a row is tapped. onCreate reads the UseCashParcel, puts the list in LOADING
 * state and calls requestPickItems. A successful response builds the sections and installs a
 * PurchaseSectionAdapter. If the parcel carries a landingItemID, the screen either opens that row
 * at once or smooth-scrolls to it, and the IDLE scroll listener then opens it through
 * landingDetailForScrollPosition. A failed request switches the list to ERROR, whose retry runs
 * the request again. Cash-update broadcasts only refresh the header balance.
 */
package com.zenrovel.sdk.cashbutton.ui.purchase

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.ItemPickType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.ResPickItems
import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.item.PickItemEntity
import com.zenrovel.sdk.cashbutton.core.entity.parcel.PickParcel
import com.zenrovel.sdk.cashbutton.core.entity.parcel.UseCashParcel
import com.zenrovel.sdk.cashbutton.core.entity.pick.PickGroupEntity
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.toLocale
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiUseCash
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyListRowPurchaseContentBinding
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyPurchaseMainActivityBinding
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity
import com.zenrovel.sdk.cashbutton.ui.pick.PickViewActivity

import java.util.ArrayList

internal class PurchaseMainActivity : AppBaseActivity<AvtcbLyPurchaseMainActivityBinding>() {

    companion object {
        const val NAME = "PurchaseMainActivity"
        const val CODE = "00000"

        /**
         * CLEAR_TOP closes any activities above an existing instance of this screen in the task.
         * The extra key must match the key onCreate reads.
         */
        fun start(activity: Activity, parcel: UseCashParcel) {
            val intent = Intent(activity, PurchaseMainActivity::class.java).apply {
                this.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                this.putExtra("parcel:UseCashParcel", parcel)
            }
            activity.start(intent, ActivityTransitionType.NONE.value, false)
        }
    }

    /**
     * Stays null if no parcel was passed. Its landingItemID is set to null after the first
     * automatic landing, so the landing happens once.
     */
    private var parcel: UseCashParcel? = null
    /**
     * Null until the first successful response, so landingDetailForScrollPosition does nothing
     * before the data arrives.
     */
    private var adapter: PurchaseSectionAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        /* Parcel */
        this.parcel = extraParcel<UseCashParcel>("parcel:UseCashParcel")
        this.parcel?.let {
            // The title is replaced only when the screen was opened from the use-cash menu.
            // Otherwise the header keeps its layout title.
            if (it.fromUseCashMenu) binding.avtCpPmaHeader.updateTitleText(getString(R.string.zenrovel_string_use))
        }

        /* Header */
        binding.avtCpPmaHeader.actionBack { finish() }

        /* Content View */
        binding.avtCpPmaPurchaseItemList.setListLayoutManager(LinearLayoutManager(this@PurchaseMainActivity))
        binding.avtCpPmaPurchaseItemList.setListHasFixedSize(false)
        // Landing is tried only when scrolling settles to IDLE, which covers the end of the smooth
        // scroll started in requestPickItems.
        binding.avtCpPmaPurchaseItemList.setListAddOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    landingDetailForScrollPosition()
                }
            }
        })
        binding.avtCpPmaPurchaseItemList.setStatus(ComplexListView.ComplexStatus.LOADING)
        // The retry action re-runs the whole request, including the loading dialog.
        binding.avtCpPmaPurchaseItemList.actionRetry { requestPickItems() }

        /* Request PickItems Data */
        requestPickItems()
    }

    override fun onReceiveFlower(actionName: String) {
        super.onReceiveFlower(actionName)
        // Only the cash-update action is handled. Every other action is ignored after the base
        // class handles it.
        when (actionName) {
            Flower.ACTION_NAME_CASH_UPDATE -> {
                binding.avtCpPmaHeader.refreshBalance()
            }

            else -> return
        }
    }

    private fun landingDetailForScrollPosition() {
        val psa: PurchaseSectionAdapter = adapter ?: return
        // Once the landing ID has been cleared, or if none was given, later user scrolls return
        // here without doing anything.
        val landingItemID: String = parcel?.landingItemID ?: return
        // Posting with zero delay runs the check after the current layout pass, so the child views
        // and positions are current.
        binding.avtCpPmaPurchaseItemList.requestListPostDelayed({
            psa.getPositionForPurchaseID(landingItemID).let { position ->
                if (position > -1) {
                    try {
                        val scLayoutManager = binding.avtCpPmaPurchaseItemList.getListLayoutManager() as LinearLayoutManager
                        val scCount = scLayoutManager.childCount
                        val scFirstCompletelyVisibleItemPosition = scLayoutManager.findFirstCompletelyVisibleItemPosition()
                        // This is a rough visible range, because childCount includes partly
                        // visible rows. For example, with the first fully visible row at 3 and 6
                        // children the limit is 9, so position 8 lands and position 12 waits for a
                        // later idle.
                        val scAvailable = scFirstCompletelyVisibleItemPosition + scCount
                        if (position <= scAvailable) {
                            var isLanding = false
                            val pickItemEntity: PickItemEntity? = psa.getPurchaseItemEntity(position)
                            // Re-checks that the row at this position still holds the requested ID
                            // before clicking it.
                            if (pickItemEntity != null && landingItemID == pickItemEntity.pickItemID) {
                                isLanding = true
                            }
                            if (isLanding.not()) return@requestListPostDelayed
                            // The ID is cleared before the click, so any later idle scroll ends at
                            // the early return above.
                            this@PurchaseMainActivity.parcel?.landingItemID = null
                            val toLayout = scLayoutManager.findViewByPosition(position)
                            // Clicking the content wrapper fires the listener set in bindContent,
                            // which opens the detail screen. If the row is not laid out,
                            // findViewByPosition gives null and nothing is clicked.
                            toLayout?.findViewById<LinearLayout>(R.id.avt_cp_lrpcl_wrap_content)?.callOnClick()
                        }
                    } catch (e: Exception) {
                        // A failed cast or a bad index is only logged.
                        LogTracer.e { "PurchaseMainActivity -> landingDetailForScrollPosition -> Landing -> Exception { ${e.message} }" }
                    }
                }
            }
        }, 0L)
    }

    private fun requestPickItems() {
        // The dialog is shown on every call, retries included, and both callbacks dismiss it.
        loadingDialog.show()
        ApiUseCash.getPickItems(pickType = ItemPickType.PURCHASE, callback = object : IEnvelopeCallback<ResPickItems> {
            override fun onSuccess(success: ResPickItems) {
                loadingDialog.dismiss()

                val sections: ArrayList<PickGroupEntity> = PickGroupEntity.makePurchaseList(success.pickList)
                // Each successful response replaces any previous adapter with a new one.
                this@PurchaseMainActivity.adapter = PurchaseSectionAdapter(sections)
                this@PurchaseMainActivity.adapter?.let { adapter ->
                    binding.avtCpPmaPurchaseItemList.setListAdapter(adapter)
                    // Because let is inline, this return leaves onSuccess entirely when there is
                    // no landing ID.
                    val landingItemID: String = parcel?.landingItemID ?: return
                    binding.avtCpPmaPurchaseItemList.requestListPost {
                        try {
                            val position: Int = adapter.getPositionForPurchaseID(landingItemID)
                            // A row counts as available when its index is below the current child
                            // count. For example, position 2 with 7 children lands directly, and
                            // position 15 scrolls first. A missing ID (-1) also counts as
                            // available, but the position check in landingDetailForScrollPosition
                            // then stops it.
                            val available: Boolean = (position < (binding.avtCpPmaPurchaseItemList.getListLayoutManager() as? LinearLayoutManager)?.childCount ?: 0)
                            when {
                                available -> landingDetailForScrollPosition()
                                // After the smooth scroll ends, the IDLE listener performs the
                                // landing.
                                available.not() -> binding.avtCpPmaPurchaseItemList.setListSmoothScrollToPosition(position)
                            }
                        } catch (e: Exception) {
                            LogTracer.e { "PurchaseMainActivity -> requestPickItems -> Landing -> Exception { ${e.message} }" }
                        }
                    }
                }
            }

            override fun onFailure(failure: EnvelopeFailure) {
                loadingDialog.dismiss()
                // The ERROR status shows the retry action set up in onCreate.
                binding.avtCpPmaPurchaseItemList.setStatus(ComplexListView.ComplexStatus.ERROR)
            }
        })
    }

    inner class PurchaseSectionAdapter(private val sections: ArrayList<PickGroupEntity>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * Returns the index of the first section whose content item has this ID. Sections without
         * a content item never match, and -1 means no match.
         */
        fun getPositionForPurchaseID(pickItemID: String): Int {
            sections.forEach {
                if (it.contentItem?.pickItemID == pickItemID) return sections.indexOf(it)
            }
            return -1
        }

        /**
         * Throws for an out-of-range position. The only caller wraps it in a try/catch.
         */
        fun getPurchaseItemEntity(scrollPosition: Int): PickItemEntity? = this.sections[scrollPosition].contentItem

        override fun getItemCount(): Int = this.sections.size

        /**
         * There is only one row layout, so viewType is ignored.
         */
        override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val binding = AvtcbLyListRowPurchaseContentBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
            return ItemViewContentViewHolder(binding)
        }

        override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
            val section = this.sections[position]

            // Sections without a content item leave the holder unbound.
            val contentItem = section.contentItem ?: return
            (viewHolder as ItemViewContentViewHolder).bindContent(contentItem, section.categoryName)
        }

        /**
         * Starts PickViewActivity for the tapped item, sharing the row's shop, name and amount
         * views as scene-transition elements where the platform supports it.
         */
        fun showPickDetail(contentItem: PickItemEntity, binding: AvtcbLyListRowPurchaseContentBinding) {
            val options: ActivityOptions?
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // Each text view is paired with a transition name taken from string resources.
                val transitionShop: Pair<View, String> = Pair.create(binding.avtCpLrpclTvShop, this@PurchaseMainActivity.getString(R.string.zenrovel_transition_name_pick_shop))
                val transitionName: Pair<View, String> = Pair.create(binding.avtCpLrpclTvName, this@PurchaseMainActivity.getString(R.string.zenrovel_transition_name_pick_name))
                val transitionAmount: Pair<View, String> = Pair.create(binding.avtCpLrpclTvAmount, this@PurchaseMainActivity.getString(R.string.zenrovel_transition_name_pick_amount))
                options = ActivityOptions.makeSceneTransitionAnimation(this@PurchaseMainActivity, transitionShop, transitionName, transitionAmount)
            } else {
                // Before Lollipop there is no transition, and the detail screen is started with a
                // null options bundle.
                options = null
            }
            // Copies the display fields into a parcel, so the detail screen can show them without
            // another lookup.
            val pickParcel = PickParcel(pickItemID = contentItem.pickItemID, brandName = contentItem.brandName, title = contentItem.title, amount = contentItem.amount, imageUrl = contentItem.imageUrl, absolute = contentItem.absolute)
            PickViewActivity.start(this@PurchaseMainActivity, pickParcel, options?.toBundle())
        }

        inner class ItemViewContentViewHolder(private val itemBinding: AvtcbLyListRowPurchaseContentBinding) : RecyclerView.ViewHolder(itemBinding.root) {

            fun bindContent(contentItem: PickItemEntity, categoryName: String?) {
                // Visibility is set on both branches because recycled holders may still carry the
                // previous row's category state.
                if (categoryName != null) {
                    itemBinding.avtCpLrpclWrapCategory.toVisible(true)
                    itemBinding.avtCpLrpclTvCategoryName.text = categoryName
                } else {
                    itemBinding.avtCpLrpclWrapCategory.toVisible(false)
                }
                itemBinding.avtCpLrpclTvShop.text = contentItem.brandName
                itemBinding.avtCpLrpclTvName.text = contentItem.title
                // toLocale formats the amount for display.
                itemBinding.avtCpLrpclTvAmount.text = contentItem.amount.toLocale
                glider.load(contentItem.imageUrl).into(itemBinding.avtCpLrpclIvImage)
                itemBinding.avtCpLrpclIvImage.setBackgroundResource(R.drawable.avtcb_shp_rt_pick_item_t02)
                // The listener is replaced on every bind, so it always refers to the item now
                // shown. The landing flow triggers the same listener through callOnClick.
                itemBinding.avtCpLrpclWrapContent.setOnClickListener {
                    showPickDetail(contentItem, itemBinding)
                }
            }
        }
    }
}
