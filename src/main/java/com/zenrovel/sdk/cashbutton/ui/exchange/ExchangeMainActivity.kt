/*
 * Shows a list of exchange products loaded from the remote exchange API. When launched with a
 * landing item ID, it scrolls to that product and opens its detail as if the user had tapped it.
 * onCreate reads the UseCashParcel extra, sets up the list and requests products. On success it
 * installs the adapter and either smooth-scrolls to the landing row or opens it directly. Each
 * idle scroll calls landingDetailForScrollPosition, which taps the row once it is laid out and
 * clears landingItemID so the detail opens only once.
 */
package com.zenrovel.sdk.cashbutton.ui.exchange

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
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.exchange.ResExchangeListEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.exchange.item.ExchangeItemEntity
import com.zenrovel.sdk.cashbutton.core.entity.parcel.ExchangeProductParcel
import com.zenrovel.sdk.cashbutton.core.entity.parcel.UseCashParcel
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiExchange
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyExchangeMainActivityBinding
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyListRowExchangeProductBinding
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity

internal class ExchangeMainActivity : AppBaseActivity<AvtcbLyExchangeMainActivityBinding>() {

    /**
     * Null when the launch intent carries no parcel. landingItemID is set to null after the
     * landing row is opened, so later idle-scroll events stop at the early checks.
     */
    private var parcel: UseCashParcel? = null

    /**
     * Stays null until the first successful list request, and each later success replaces it.
     * landingDetailForScrollPosition returns at once while it is null.
     */
    private var productListAdapter: ProductListAdapter? = null

    /**
     * Runs on every idle scroll and directly after loading when the target row needs no scroll. It
     * does nothing without an adapter or a landing ID.
     */
    private fun landingDetailForScrollPosition() {
        val adapter: ProductListAdapter = this.productListAdapter ?: return
        if (this.parcel == null || this.parcel!!.landingItemID == null) return
        val landingItemId: String = this.parcel!!.landingItemID!!
        // The landing ID is copied before the callback is passed to requestListPostDelayed with a
        // delay of 0. Clearing parcel.landingItemID later does not change the ID this callback
        // compares.
        binding.avtCpEmaExchangeItemList.requestListPostDelayed({
            val targetPosition: Int = adapter.getPositionForProductID(landingItemId)
            // -1 means the ID is not in the list; landingItemID then stays set and nothing opens.
            if (targetPosition <= -1) {
                return@requestListPostDelayed
            }
            try {
                val linearLayoutManager: LinearLayoutManager =
                    binding.avtCpEmaExchangeItemList.getListLayoutManager() as LinearLayoutManager
                // open the landing item only once its row is laid out
                if (linearLayoutManager.findViewByPosition(targetPosition) != null) {
                    val productItemEntity: ExchangeItemEntity =
                        adapter.getProductItemEntity(targetPosition)
                    if (landingItemId == productItemEntity.exchangeItemID) {
                        // Clearing before the click makes every later idle scroll return at the
                        // null check, so the detail opens once per launch.
                        parcel?.landingItemID = null
                        val childAt: View? = linearLayoutManager.findViewByPosition(targetPosition)
                        // Performs a tap on the row wrapper, whose listener set in bindView calls
                        // showProductDetail for this item.
                        childAt?.findViewById<LinearLayout>(R.id.avt_cp_lrbpl_wrap_content)?.callOnClick()
                    }
                }
            } catch (exception: Exception) {
                // Any exception, including a failed cast of the layout manager, is logged and the
                // landing is skipped for this pass.
                LogTracer.e { "$NAME -> landingDetailForScrollPosition -> Landing -> Exception { ${exception.message} }" }
            }
        }, 0)
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results are ignored whatever the request code.
        if (resultCode == Activity.RESULT_CANCELED) return
        when (requestCode) {
            // Any non-cancelled result for request code 30001 closes this list. Other codes fall
            // through with no action.
            30001 -> this.finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key must match the one written by start. A missing extra leaves parcel null, so the
        // title stays unchanged and no landing happens.
        this.parcel = this.extraParcel("parcel:UseCashParcel")
        if (this.parcel != null) {
            if (this.parcel!!.fromUseCashMenu) {
                binding.avtCpEmaHeader.updateTitleText(this.getString(R.string.zenrovel_string_use))
            }
        }
        binding.avtCpEmaExchangeItemList.setListLayoutManager(LinearLayoutManager(this))
        binding.avtCpEmaExchangeItemList.setListHasFixedSize(true)
        binding.avtCpEmaExchangeItemList.setListAddOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(
                recyclerView: RecyclerView,
                newState: Int
            ) {
                super.onScrollStateChanged(recyclerView, newState)
                // Only a settled scroll retries the landing. After the smooth scroll started in
                // requestProductList, this is what finally opens the target row.
                if (newState == RecyclerView.SCROLL_STATE_IDLE)
                    this@ExchangeMainActivity.landingDetailForScrollPosition()
            }
        })
        // The list stays in LOADING until the first response. onFailure switches it to ERROR, and
        // the retry action sends the same request again.
        binding.avtCpEmaExchangeItemList.setStatus(ComplexListView.ComplexStatus.LOADING)
        binding.avtCpEmaExchangeItemList.actionRetry {
            this.requestProductList({
                this.loadingDialog.dismiss()
            })
        }
        binding.avtCpEmaTitle.text = this.getString(
            R.string.zenrovel_string_use_cash_exchange_menu_title,
            AppConstants.Setting.AppInfo.currencyName
        )
        binding.avtCpEmaHeader.actionBack {
            this.finish()
        }
        // The callback dismisses loadingDialog on both success and failure, because both branches
        // call finishUI first.
        this.requestProductList({
            this.loadingDialog.dismiss()
        })
    }

    override fun onReceiveFlower(actionName: String) {
        super.onReceiveFlower(actionName)
        if (actionName == Flower.ACTION_NAME_CASH_UPDATE) {
            binding.avtCpEmaHeader.refreshBalance()
        }
    }

    private fun requestProductList(finishUI: () -> Unit) {
        ApiExchange.getList(object : IEnvelopeCallback<ResExchangeListEntity> {
            override fun onSuccess(success: ResExchangeListEntity) {
                finishUI()
                // A new adapter is built from each successful response, so a retry after an
                // earlier success replaces the rows completely.
                productListAdapter = ProductListAdapter(success.exchangeList)
                productListAdapter?.let { adapter ->
                    binding.avtCpEmaExchangeItemList.setListAdapter(adapter)
                    // Because let is inline, this return ends onSuccess. With no landing ID, the
                    // work stops once the adapter is installed.
                    if (this@ExchangeMainActivity.parcel == null || this@ExchangeMainActivity.parcel!!.landingItemID == null) return
                    val landingId: String = this@ExchangeMainActivity.parcel!!.landingItemID!!
                    binding.avtCpEmaExchangeItemList.requestListPost({
                        try {
                            val targetPosition: Int =
                                adapter.getPositionForProductID(landingId)
                            val listView: ComplexListView = binding.avtCpEmaExchangeItemList
                            // childCount is the number of rows currently laid out and stands in
                            // for the last visible index. If the manager is not linear it falls
                            // back to 0, so any found target triggers a scroll.
                            val lastVisibleIndex: Int =
                                (listView.getListLayoutManager() as? LinearLayoutManager)?.childCount ?: 0
                            // Example: with 6 rows attached, target 8 gives 8 >= 6, so the list
                            // smooth-scrolls and the idle listener opens the row. Target 3 opens
                            // it directly. Target -1 also takes the direct path and stops at the
                            // -1 check.
                            val needScroll = targetPosition >= lastVisibleIndex
                            if (needScroll) {
                                binding.avtCpEmaExchangeItemList.setListSmoothScrollToPosition(targetPosition)
                            } else {
                                this@ExchangeMainActivity.landingDetailForScrollPosition()
                            }
                        } catch (exception: Exception) {
                            LogTracer.e { "$NAME -> requestProductList -> Landing -> Exception { ${exception.message} }" }
                        }
                    })
                }
            }

            // The previous adapter, if any, is left in place. Only the list status changes to
            // ERROR.
            override fun onFailure(failure: EnvelopeFailure) {
                finishUI()
                binding.avtCpEmaExchangeItemList.setStatus(ComplexListView.ComplexStatus.ERROR)
            }
        })
    }

    inner class ProductListAdapter(private val productList: List<ExchangeItemEntity>) :
        RecyclerView.Adapter<ProductListAdapter.ItemViewHolder>() {

        /**
         * Throws IndexOutOfBoundsException for a position outside the list. Callers pass only an
         * index found by getPositionForProductID.
         */
        fun getProductItemEntity(scrollPosition: Int): ExchangeItemEntity {
            return this.productList[scrollPosition]
        }

        /**
         * Linear scan for the first item with a matching exchangeItemID, then indexOf returns that
         * item's index. Returns -1 for an empty list or no match, and callers treat -1 as not
         * found.
         */
        fun getPositionForProductID(exchangeID: String): Int {
            for (productItem: ExchangeItemEntity in this.productList) {
                if (productItem.exchangeItemID == exchangeID) {
                    return this.productList.indexOf(productItem)
                }
            }
            return -1
        }

        override fun onBindViewHolder(
            holder: ItemViewHolder,
            position: Int
        ) {
            holder.bindView(this.productList[position])
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): ItemViewHolder {
            return ItemViewHolder(
                AvtcbLyListRowExchangeProductBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun getItemCount(): Int {
            return this.productList.size
        }

        /**
         * On API 21 and above, it pairs the icon, title and cash views with transition names so
         * the confirm screen can animate them as shared elements. On older versions no options
         * bundle is passed. bgResId in the parcel is the value chosen in bindView.
         */
        fun showProductDetail(productItem: ExchangeItemEntity, binding: AvtcbLyListRowExchangeProductBinding) {
            val bundle: Bundle? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) ActivityOptions.makeSceneTransitionAnimation(
                this@ExchangeMainActivity,
                Pair.create(binding.avtCpLrbplIvIcon, this@ExchangeMainActivity.getString(R.string.zenrovel_transition_name_exchange_image)),
                Pair.create(binding.avtCpLrbplTvWon, this@ExchangeMainActivity.getString(R.string.zenrovel_transition_name_exchange_won)),
                Pair.create(binding.avtCpLrbplTvCash, this@ExchangeMainActivity.getString(R.string.zenrovel_transition_name_exchange_cash))
            ).toBundle() else null
            ExchangeConfirmActivity.start(
                this@ExchangeMainActivity,
                ExchangeProductParcel(
                    productItem.exchangeItemID,
                    productItem.title,
                    productItem.exchangeAmount,
                    productItem.useAmount,
                    productItem.imageUrl,
                    productItem.bgResId
                ),
                bundle
            )
        }

        inner class ItemViewHolder(private val itemBinding: AvtcbLyListRowExchangeProductBinding) :
            RecyclerView.ViewHolder(itemBinding.root) {

            fun bindView(productItem: ExchangeItemEntity) {
                glider.load(productItem.imageUrl).into(itemBinding.avtCpLrbplIvIcon)
                itemBinding.avtCpLrbplTvWon.text = productItem.title
                itemBinding.avtCpLrbplTvCash.text =
                    String.format(this@ExchangeMainActivity.getString(R.string.zenrovel_string_banking_product_cash), productItem.useAmount)
                // Picks the icon background by exchangeAmount. Below 5000 uses t03, 5000 to 9999
                // uses t02, and 10000 or more uses t04, so 7000 gets t02. The choice is written
                // back onto the entity and later copied into ExchangeProductParcel.
                productItem.bgResId = when {
                    productItem.exchangeAmount < 5000 -> R.drawable.avtcb_shp_rt_pick_item_t03
                    productItem.exchangeAmount < 10000 -> R.drawable.avtcb_shp_rt_pick_item_t02
                    else -> R.drawable.avtcb_shp_rt_pick_item_t04
                }
                itemBinding.avtCpLrbplIvIcon.setBackgroundResource(productItem.bgResId)
                // The listener captures the item bound at this moment. Rebinding a recycled holder
                // replaces it, so a tap always opens the row's current product.
                itemBinding.avtCpLrbplWrapContent.setOnClickListener {
                    this@ProductListAdapter.showProductDetail(productItem, itemBinding)
                }
            }
        }
    }

    companion object {
        const val NAME = "ExchangeMainActivity"
        const val CODE = "00000"

        /**
         * Starts the list with the parcel under the key read in onCreate, using no transition
         * animation.
         */
        fun start(activity: Activity, parcel: UseCashParcel) {
            Intent(activity, ExchangeMainActivity::class.java).apply {
                // With CLEAR_TOP, an existing instance of this screen in the task has the
                // activities above it cleared.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra("parcel:UseCashParcel", parcel)
                activity.start(this, ActivityTransitionType.NONE.value, false)
            }
        }
    }
}
