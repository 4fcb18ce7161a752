/*
 * Shows a list of banking products fetched from the server and opens a confirm screen when a
 * product row is tapped. onCreate reads the launch parcel, sets up the list and calls
 * requestProductList. On success that method builds a ProductListAdapter and, if the parcel
 * carries a landingItemID, either smooth-scrolls toward that product or opens it at once through
 * landingDetailForScrollPosition. The list's scroll-idle listener calls
 * landingDetailForScrollPosition again after each scroll stops. Opening a product clears
 * landingItemID first, so the automatic open happens at most once per parcel. A maintenance popup
 * covers the screen when the response marks the service unavailable.
 */
package com.zenrovel.sdk.cashbutton.ui.banking

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.ResProductEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.item.ProductItemEntity
import com.zenrovel.sdk.cashbutton.core.entity.parcel.BankingProductParcel
import com.zenrovel.sdk.cashbutton.core.entity.parcel.UseCashParcel
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiBanking
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyBankingMainActivityBinding
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyListRowBankingProductBinding
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity

internal class BankingMainActivity : AppBaseActivity<AvtcbLyBankingMainActivityBinding>() {

    /**
     * Null when the launch intent has no parcel extra. landingItemID inside it is set back to null
     * after the landing product has been opened.
     */
    private var parcel: UseCashParcel? = null
    /**
     * Stays null until the first successful product response, so landing checks made before then
     * return early. Each later success replaces it.
     */
    private var productListAdapter: ProductListAdapter? = null

    /**
     * Opens the landing product's detail once its row is laid out on screen.
     */
    private fun landingDetailForScrollPosition() {
        val productListAdapter = this.productListAdapter ?: return
        this.parcel?.run {
            landingItemID?.let { productID ->
                binding.avtCpBmaBankingItemList.requestListPostDelayed({
                    // The landing ID is matched against each product's cash value, not against a
                    // separate ID field. The result is -1 when nothing matches.
                    val scrollPosition = productListAdapter.getPositionForProductID(productID = productID.toInt())
                    if (scrollPosition > -1) {
                        try {
                            (binding.avtCpBmaBankingItemList.getListLayoutManager() as LinearLayoutManager).let { layoutManager ->
                                val listItemCount = layoutManager.childCount
                                // Goes on only if the target is no further than the first fully
                                // visible position plus the number of attached rows. For example,
                                // with first visible 2 and 6 children, positions up to 8 pass.
                                // Otherwise nothing happens until the next idle scroll calls this
                                // again.
                                if (scrollPosition <= ((layoutManager.findFirstCompletelyVisibleItemPosition() + listItemCount))) {
                                    val productItemEntity = productListAdapter.getProductItemEntity(scrollPosition = scrollPosition)
                                    // Re-checks the bound row's cash value against the ID before
                                    // opening it.
                                    if (productID.toInt() == productItemEntity.cash) {
                                        // The ID is cleared before the click, so later idle scroll
                                        // events never reopen the detail. If findViewByPosition
                                        // then returns null, nothing is opened and no retry
                                        // follows.
                                        this@BankingMainActivity.parcel?.landingItemID = null
                                        layoutManager.findViewByPosition(scrollPosition)?.run {
                                            (this.findViewById<LinearLayout>(R.id.avt_cp_lrbpl_wrap_content))?.callOnClick()
                                        }
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Covers a failed LinearLayoutManager cast and an index that has gone
                            // out of range. The error is only logged.
                            LogTracer.e { "BankingMainActivity -> landingDetailForScrollPosition -> Landing -> Exception { $e }" }
                        }
                    }
                }, 0L)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (resultCode) {
            // Cancelled results are ignored whatever the request code.
            Activity.RESULT_CANCELED -> return
        }
        when (requestCode) {
            // Any other result coming back with request code 30001 closes this screen as well.
            30001 -> {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The key must match the one written by start() in the companion.
        this.parcel = this.extraParcel("parcel:UseCashParcel")
        this.parcel?.run {
            if (this.fromUseCashMenu) {
                binding.avtCpBmaHeader.updateTitleText(getString(R.string.zenrovel_string_use))
            }
        }

        binding.avtCpBmaBankingItemList.run {
            this.setListLayoutManager(LinearLayoutManager(this@BankingMainActivity))
            this.setListHasFixedSize(true)
            // After a smooth scroll toward the landing product ends, the idle state calls
            // landingDetailForScrollPosition again, which finishes the automatic open.
            this.setListAddOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    when (newState) {
                        RecyclerView.SCROLL_STATE_IDLE -> {
                            this@BankingMainActivity.landingDetailForScrollPosition()
                        }
                    }
                }
            })
            // Shows the loading state before the first request. The retry action repeats the same
            // request and dismiss step.
            this.setStatus(status = ComplexListView.ComplexStatus.LOADING)
            this.actionRetry {
                this@BankingMainActivity.requestProductList {
                    loadingDialog.dismiss()
                }
            }
        }

        // Stays hidden unless a successful response reports the service as unavailable.
        binding.avtCpBmaLyInspectPopupContainer.toVisible(visible = false)

        binding.avtCpBmaHeader.actionBack(action = {
            finish()
        })

        // nextWorker is called on both success and failure, so the loading dialog is dismissed
        // either way.
        this.requestProductList {
            loadingDialog.dismiss()
        }
    }

    /**
     * Request - bankingProduct
     */
    private fun requestProductList(nextWorker: () -> Unit) {
        ApiBanking.getProduct(callback = object : IEnvelopeCallback<ResProductEntity> {
            override fun onFailure(failure: EnvelopeFailure) {
                // nextWorker runs before any list change on both paths.
                nextWorker()
                binding.avtCpBmaBankingItemList.setStatus(status = ComplexListView.ComplexStatus.ERROR)
            }

            override fun onSuccess(success: ResProductEntity) {
                nextWorker()
                this@BankingMainActivity.productListAdapter = ProductListAdapter(productList = success.productList)
                this@BankingMainActivity.productListAdapter?.let { adapter ->
                    binding.avtCpBmaBankingItemList.setListAdapter(adapter = adapter)
                    this@BankingMainActivity.parcel?.landingItemID?.let { productID ->
                        binding.avtCpBmaBankingItemList.requestListPost({
                            try {
                                val scrollPosition = adapter.getPositionForProductID(productID = productID.toInt())
                                // The target counts as off screen when its position is at least
                                // the number of attached rows. With 5 children, position 7 scrolls
                                // and position 3 opens directly. When no product matches, -1 is
                                // below 0 or any child count, so the direct path runs and
                                // landingDetailForScrollPosition drops it at its -1 check.
                                val forScrollToPosition = scrollPosition >= (binding.avtCpBmaBankingItemList.getListLayoutManager() as? LinearLayoutManager)?.childCount ?: 0
                                if (forScrollToPosition) {
                                    binding.avtCpBmaBankingItemList.setListSmoothScrollToPosition(position = scrollPosition)
                                } else {
                                    this@BankingMainActivity.landingDetailForScrollPosition()
                                }
                            } catch (e: Exception) {
                                LogTracer.e { "BankingMainActivity -> requestProductList -> Landing -> Exception { $e }" }
                            }
                        })
                    }
                }
                // The popup shows only when available is false. Tapping its close view ends the
                // activity.
                success.inspect.let {
                    if (!it.available) {
                        binding.avtCpBmaIvInspectText.text = it.maintenanceMsg
                        binding.avtCpBmaLyInspectPopupContainer.toVisible(visible = true)
                        binding.avtCpBmaTvInspectClose.setOnClickListener {
                            this@BankingMainActivity.finish()
                        }
                    }
                }
            }
        })
    }

    /**
     * Inner Class: Adapter
     */
    inner class ProductListAdapter(private val productList: List<ProductItemEntity>) : RecyclerView.Adapter<ProductListAdapter.ItemViewHolder>() {

        /**
         * Linear search that returns the index of the first product whose cash equals productID,
         * or -1. indexOf scans the list a second time to find that index.
         */
        fun getPositionForProductID(productID: Int): Int {
            productList.forEach {
                if (it.cash == productID) {
                    return productList.indexOf(it)
                }
            }
            return -1
        }

        /**
         * Shared-element pairs link the row's icon, name and cash views to the transition names
         * that the confirm screen is expected to use. Below Lollipop opts stays null, so no
         * options bundle is passed.
         */
        fun showProductDetail(productItemEntity: ProductItemEntity, binding: AvtcbLyListRowBankingProductBinding) {
            var opts: ActivityOptions? = null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                opts = ActivityOptions.makeSceneTransitionAnimation(
                    this@BankingMainActivity,
                    Pair.create(
                        binding.avtCpLrbplIvIcon,
                        this@BankingMainActivity.getString(R.string.zenrovel_transition_name_banking_image)
                    ),
                    Pair.create(
                        binding.avtCpLrbplTvWon,
                        this@BankingMainActivity.getString(R.string.zenrovel_transition_name_banking_won)
                    ),
                    Pair.create(
                        binding.avtCpLrbplTvCash,
                        this@BankingMainActivity.getString(R.string.zenrovel_transition_name_banking_cash)
                    )
                )
            }
            // iconBgResId comes from bgResId, which bindView assigns. A product is therefore
            // opened only after its row has been bound at least once.
            BankingConfirmActivity.start(
                this@BankingMainActivity,
                BankingProductParcel(
                    name = productItemEntity.name,
                    won = productItemEntity.won,
                    cash = productItemEntity.cash,
                    iconUrl = productItemEntity.iconUrl,
                    iconBgResId = productItemEntity.bgResId
                ),
                opts?.toBundle()
            )
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            holder.bindView(productItemEntity = productList[position])
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val itemBinding = AvtcbLyListRowBankingProductBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return ItemViewHolder(itemBinding = itemBinding)
        }

        override fun getItemCount(): Int = productList.count()

        /**
         * No bounds check here; an invalid position throws, and the caller in
         * landingDetailForScrollPosition catches it.
         */
        fun getProductItemEntity(scrollPosition: Int): ProductItemEntity = productList[scrollPosition]

        /**
         * Inner Class: Adapter:ViewHolder
         */
        inner class ItemViewHolder(private val itemBinding: AvtcbLyListRowBankingProductBinding) :
            RecyclerView.ViewHolder(itemBinding.root) {

            fun bindView(productItemEntity: ProductItemEntity) {
                this@BankingMainActivity.glider.load(productItemEntity.iconUrl).into(itemBinding.avtCpLrbplIvIcon)
                itemBinding.avtCpLrbplTvWon.text = productItemEntity.name
                itemBinding.avtCpLrbplTvCash.text = getString(R.string.zenrovel_string_banking_product_cash).format(productItemEntity.cash)
                // The background is picked from the won amount: 4,999 gives t03, 5,000 to 9,999
                // gives t02, and 10,000 or more gives t04. It is written back onto the entity so
                // showProductDetail can pass it on.
                productItemEntity.bgResId = when {
                    productItemEntity.won < 5_000 -> {
                        R.drawable.avtcb_shp_rt_pick_item_t03
                    }
                    productItemEntity.won < 10_000 -> {
                        R.drawable.avtcb_shp_rt_pick_item_t02
                    }
                    else -> {
                        R.drawable.avtcb_shp_rt_pick_item_t04
                    }
                }
                itemBinding.avtCpLrbplIvIcon.setBackgroundResource(productItemEntity.bgResId)
                // This is the same view that the landing logic clicks through callOnClick, so
                // automatic and manual opens follow the same path.
                itemBinding.avtCpLrbplWrapContent.setOnClickListener {
                    this@ProductListAdapter.showProductDetail(productItemEntity = productItemEntity, binding = itemBinding)
                }
            }

        }
    }

    /**
     * Companion
     */
    companion object {
        const val CODE = "00000"
        const val NAME = "BankingMainActivity"

        fun start(activity: Activity, parcel: UseCashParcel) {
            val intent = Intent(activity, BankingMainActivity::class.java)
            // If this activity is already in the task, the activities above it are removed and
            // that instance is brought forward rather than a new one stacked on top.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            intent.putExtra("parcel:UseCashParcel", parcel)
            activity.start(intent = intent, transitionType = ActivityTransitionType.NONE.value)
        }
    }
}
