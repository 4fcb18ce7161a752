/*
 * Shows the user's inventory as a list of section headers and item rows fetched from ApiInventory.
 * onViewCreated sets up the header and the list widget, puts the list in LOADING state and starts
 * the first fetch. On success the list gets a new InventoryAdapter built from the returned items.
 * On failure the list switches to ERROR, and its retry action fetches again. Tapping an item row
 * opens InventoryViewActivity with shared-element transitions, and a non-cancelled result for
 * request code 20001 reloads the list.
 */
package com.zenrovel.sdk.cashbutton.ui.inventory

import android.app.Activity
import android.app.ActivityOptions
import android.content.Intent
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Build
import android.os.Bundle
import android.util.Pair
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.InventoryItemStatusType
import com.zenrovel.sdk.cashbutton.core.entity.base.InventoryItemType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.ResInventoryItems
import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.item.InventoryItemEntity
import com.zenrovel.sdk.cashbutton.core.entity.parcel.InventoryDetailParcel
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiInventory
import com.zenrovel.sdk.cashbutton.core.widget.ComplexListView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyInventoryMainFragmentBinding
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyListRowInventoryBinding
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyListRowInventorySectionBinding
import com.zenrovel.sdk.cashbutton.ui.main.MainBaseFragment

internal class InventoryMainFragment : MainBaseFragment<AvtcbLyInventoryMainFragmentBinding>() {

    companion object {
        /**
         * Fixed identifiers kept in the companion; createInstance takes no arguments, so each call
         * returns a fresh fragment with no state of its own.
         */
        const val NAME = "InventoryMainFragment"
        const val CODE = "00000"
        fun createInstance(): InventoryMainFragment = InventoryMainFragment()
    }

    /**
     * Shows the loading dialog, then waits for the callback. Each completed fetch builds a new
     * adapter instead of updating the old one, so a reload replaces the whole list.
     */
    private fun requestInventoryItems() {
        this.loadingDialog.show()

        ApiInventory.getItems(object : IEnvelopeCallback<ResInventoryItems> {
            override fun onSuccess(success: ResInventoryItems) {
                // The callback can arrive after the fragment is no longer usable, so nothing
                // touches the binding unless isAvailable() holds; in that case the dialog is also
                // left as it is.
                if (isAvailable().not()) return
                binding.avtCpImfWrapList.setListAdapter(InventoryAdapter(success.itemList))
                this@InventoryMainFragment.loadingDialog.dismiss()
            }

            override fun onFailure(failure: EnvelopeFailure) {
                if (isAvailable().not()) return
                // ERROR status lets the retry action registered in onViewCreated start another
                // request.
                binding.avtCpImfWrapList.setStatus(ComplexListView.ComplexStatus.ERROR)
                this@InventoryMainFragment.loadingDialog.dismiss()
            }
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any result other than RESULT_CANCELED is checked against the request code, so both OK
        // and custom result codes can trigger a reload.
        if (resultCode == Activity.RESULT_CANCELED) return
        // reload the list when the inventory refresh request returns a result
        when (requestCode) {
            20001 -> {
                this@InventoryMainFragment.requestInventoryItems()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.avtCpImfHeader.actionClose { this@InventoryMainFragment.parentActivity.actionClose() }
        // The layout manager is set before the first fetch, so the adapter installed on success
        // can lay out its rows.
        binding.avtCpImfWrapList.setListLayoutManager(LinearLayoutManager(parentActivity))
        binding.avtCpImfWrapList.setStatus(ComplexListView.ComplexStatus.LOADING)
        // Retry re-checks isAvailable() because the tap can happen while the fragment is being
        // torn down.
        binding.avtCpImfWrapList.actionRetry { if (isAvailable()) requestInventoryItems() }
        requestInventoryItems()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    /**
     * Called when the balance changes; only the header is redrawn, not the inventory list.
     */
    override fun receiveBalanceUpdate() {
        binding.avtCpImfHeader?.refreshBalance()
    }

    /**
     * Holds the list exactly as the server returned it; section headers and items share one list,
     * and each entry's itemType decides which row layout it gets.
     */
    inner class InventoryAdapter(private val inventoryList: List<InventoryItemEntity>) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            return when (viewType) {
                // Only SECTION maps to the header layout; every other item type, including
                // VOUCHER, falls to the content row.
                InventoryItemType.SECTION.value -> {
                    InventorySectionViewHolder(
                        AvtcbLyListRowInventorySectionBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                        )
                    )
                }
                else -> {
                    InventoryContentViewHolder(
                        AvtcbLyListRowInventoryBinding.inflate(
                            LayoutInflater.from(parent.context),
                            parent,
                            false
                        )
                    )
                }
            }
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // Rows bound after the fragment became unavailable are left unbound, so getString and
            // glider are not used in that state.
            if (isAvailable().not()) return
            // The same getItemViewType drives both creation and binding, so the casts always match
            // the holder class chosen in onCreateViewHolder.
            if (getItemViewType(position) == InventoryItemType.SECTION.value) {
                (holder as InventorySectionViewHolder).bindSection()
            } else {
                (holder as InventoryContentViewHolder).bindContent()
            }
        }

        override fun getItemCount(): Int = inventoryList.size

        /**
         * For example, an entity whose itemType is SECTION yields SECTION.value, which routes it
         * to InventorySectionViewHolder.
         */
        override fun getItemViewType(position: Int): Int = inventoryList[position].itemType.value

        inner class InventoryContentViewHolder(val itemBinding: AvtcbLyListRowInventoryBinding) :
            RecyclerView.ViewHolder(itemBinding.root) {
            fun bindContent() {
                // The entity is read by adapterPosition at bind time, and the click listener below
                // captures this same entity, so it opens the item that was bound here.
                val entity = inventoryList[adapterPosition]

                itemBinding.avtCpLriTvShop.text = entity.voucherEntity?.usage
                itemBinding.avtCpLriTvName.text = entity.name
                // Formats the expiry with the pattern from resources; a null expireDateTime shows
                // "-" instead.
                itemBinding.avtCpLriTvExpireDatetime.text = entity.expireDateTime?.toString(
                    getString(R.string.zenrovel_string_inventory_expire_datetime_pattern)
                ) ?: "-"
                glider.load(entity.imageUrl).into(itemBinding.avtCpLriIvImage)
                // The barcode shows only for VOUCHER items whose status is CHECKED or USED. For
                // example, a VOUCHER in any other status, or any non-voucher item, hides it with
                // GONE.
                itemBinding.avtCpLriIvBarcode.visibility =
                    when (entity.itemType) {
                        InventoryItemType.VOUCHER -> {
                            if (entity.status == InventoryItemStatusType.CHECKED) View.VISIBLE
                            else if (entity.status == InventoryItemStatusType.USED) View.VISIBLE
                            else View.GONE
                        }
                        else -> View.GONE
                    }

                /*클릭 이벤트*/
                itemBinding.root.setOnClickListener {
                    // Expired items only show a toast and never open the detail screen; USED items
                    // still open it.
                    if (entity.status == InventoryItemStatusType.EXPIRED) {
                        this@InventoryMainFragment.parentActivity.showToast(getString(R.string.zenrovel_string_inventory_item_used))
                    } else {
                        // Shared-element transitions need API 21. On older devices the options
                        // stay null, so null is passed as the bundle.
                        val optionsCompat: ActivityOptions? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            // The barcode takes part in the transition only when it is visible,
                            // giving five shared views instead of four; the transition names come
                            // from string resources.
                            if (itemBinding.avtCpLriIvBarcode.visibility == View.VISIBLE) {
                                ActivityOptions.makeSceneTransitionAnimation(
                                    this@InventoryMainFragment.parentActivity,
                                    Pair.create(
                                        itemBinding.avtCpLriIvImage,
                                        getString(R.string.zenrovel_transition_name_inventory_image)
                                    ),
                                    Pair.create(
                                        itemBinding.avtCpLriTvShop,
                                        getString(R.string.zenrovel_transition_name_inventory_shop)
                                    ),
                                    Pair.create(
                                        itemBinding.avtCpLriTvName,
                                        getString(R.string.zenrovel_transition_name_inventory_name)
                                    ),
                                    Pair.create(
                                        itemBinding.avtCpLriTvExpireDatetime,
                                        getString(R.string.zenrovel_transition_name_inventory_date)
                                    ),
                                    Pair.create(
                                        itemBinding.avtCpLriIvBarcode,
                                        getString(R.string.zenrovel_transition_name_inventory_barcode)
                                    )
                                )
                            } else {
                                ActivityOptions.makeSceneTransitionAnimation(
                                    this@InventoryMainFragment.parentActivity,
                                    Pair.create(
                                        itemBinding.avtCpLriIvImage,
                                        getString(R.string.zenrovel_transition_name_inventory_image)
                                    ),
                                    Pair.create(
                                        itemBinding.avtCpLriTvShop,
                                        getString(R.string.zenrovel_transition_name_inventory_shop)
                                    ),
                                    Pair.create(
                                        itemBinding.avtCpLriTvName,
                                        getString(R.string.zenrovel_transition_name_inventory_name)
                                    ),
                                    Pair.create(
                                        itemBinding.avtCpLriTvExpireDatetime,
                                        getString(R.string.zenrovel_transition_name_inventory_date)
                                    )
                                )
                            }
                        } else {
                            null
                        }

                        // The parcel carries storeID, name and the row's adapterPosition, so the
                        // detail screen can identify the tapped item.
                        InventoryViewActivity.start(
                            this@InventoryMainFragment.parentActivity,
                            InventoryDetailParcel(entity.storeID, entity.name, adapterPosition),
                            optionsCompat?.toBundle()
                        )
                    }
                }

                // Each branch sets alpha, color filter and background every time. Recycled holders
                // keep their earlier look, so a row once bound to an expired item would otherwise
                // stay faded.
                when (entity.status) {
                    InventoryItemStatusType.EXPIRED -> {
                        itemBinding.root.alpha = 0.2f
                        // Saturation 0 turns the image grayscale, which together with alpha 0.2
                        // marks the item as unusable.
                        itemBinding.avtCpLriIvImage.colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) })
                        itemBinding.avtCpLriIvImage.setBackgroundResource(R.drawable.avtcb_shp_rt_pick_item_gray)
                    }

                    InventoryItemStatusType.USED -> {
                        itemBinding.root.alpha = 0.2f
                        itemBinding.avtCpLriIvImage.colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(0f) })
                        itemBinding.avtCpLriIvImage.setBackgroundResource(R.drawable.avtcb_shp_rt_pick_item_gray)
                    }

                    else -> {
                        itemBinding.root.alpha = 1.0f
                        itemBinding.avtCpLriIvImage.colorFilter = null
                        // Active rows alternate backgrounds by position parity. For example,
                        // position 0 or 2 gets t01 and position 3 gets t02. Positions count
                        // sections too, so the alternation runs across the whole list.
                        itemBinding.avtCpLriIvImage.setBackgroundResource(
                            if ((adapterPosition % 2) == 0) R.drawable.avtcb_shp_rt_pick_item_t01 else R.drawable.avtcb_shp_rt_pick_item_t02,
                        )
                    }
                }
            }
        }

        inner class InventorySectionViewHolder(private val itemBinding: AvtcbLyListRowInventorySectionBinding) :
            RecyclerView.ViewHolder(itemBinding.root) {
            fun bindSection() {
                val entity = inventoryList[adapterPosition]
                itemBinding.avtCpLrislTvName.text = entity.name
                // The divider line is hidden above the first header at position 0 and shown above
                // every later section header.
                itemBinding.avtCpLrislViewLine.visibility = if (adapterPosition == 0) View.GONE else View.VISIBLE
            }
        }
    }
}
