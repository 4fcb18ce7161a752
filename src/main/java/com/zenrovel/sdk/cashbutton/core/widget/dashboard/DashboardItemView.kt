/*
 * Builds one dashboard tile (title, amount with coin icon, image and circular progress) from the
 * item type and reports taps through callbackItemSelected. initialize stores the item data, clears
 * the completion flag and calls itemBind, which derives every visual from itemType. PICK and
 * PURCHASE tiles animate their progress to their own amount at bind time. Other tiles wait for
 * updateBalance to move them toward the stored cash balance. On completion, progressCallback
 * recolours the tile once per initialize call: blue for PICK/PURCHASE, orange otherwise.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dashboard

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.base.DashboardItemType
import com.zenrovel.sdk.cashbutton.core.extension.compoundDrawablesWithIntrinsicBounds
import com.zenrovel.sdk.cashbutton.core.extension.toLocale
import com.zenrovel.sdk.cashbutton.core.widget.circleprogress.IProgressCallback
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentDashboardItemBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.request.RequestOptions

class DashboardItemView : LinearLayout, View.OnClickListener {

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    companion object {
        const val NAME = "DashboardItemView"
    }

    var itemType: DashboardItemType = DashboardItemType.PURCHASE

    var callbackItemSelected: IDashboardItemCallback? = null

    /**
     * Shown as the amount text and used as the progress maximum; BANKING tiles also send it as
     * their code on click.
     */
    private var itemAmount = 0

    private var itemCode = ""
    private var itemImageUrl = ""

    /**
     * Inflated with attachToRoot true, so the layout's views become children of this LinearLayout
     * when it is constructed.
     */
    private val binding = AvtcbLyComponentDashboardItemBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Rebuilds all visuals from the current fields, so the fields must be set first, as initialize
     * does.
     */
    private fun itemBind() {
        // EXCHANGE titles get the configured currency name before the type's value; other types
        // show the value alone.
        binding.tvItemTitle.text = when (itemType) {
            DashboardItemType.EXCHANGE -> {
                "${AppConstants.Setting.AppInfo.currencyName} ${itemType.value}"
            }
            else -> itemType.value
        }

        binding.tvItemAmount.text = when (itemType) {
            DashboardItemType.OFFERWALL -> "+".plus(itemAmount.toLocale)
            else -> itemAmount.toLocale
        }
        // Grey text and the silver coin are the incomplete look; progressCallback replaces both
        // when the progress completes.
        binding.tvItemAmount.setTextColor(Color.parseColor("#B8B8B8"))
        binding.tvItemAmount.compoundDrawablesWithIntrinsicBounds(right = R.drawable.avtcb_vd_coin_stroke_silver_10x10)

        when (itemType) {
            DashboardItemType.OFFERWALL -> {
                binding.ivItemImage.setImageResource(R.drawable.avtcb_vd_tab_menu_offerwall_on)
            }

            DashboardItemType.NEWS_PICK -> {
                binding.ivItemImage.setImageResource(R.drawable.avtcb_vd_tab_menu_news_pick_on)
            }

            DashboardItemType.CASH -> {
                binding.ivItemImage.setImageResource(R.drawable.avtcb_vd_tab_menu_use_on)
            }

            DashboardItemType.INVENTORY -> {
                binding.ivItemImage.setImageResource(R.drawable.avtcb_vd_tab_menu_inventory_on)
            }

            DashboardItemType.FRIEND_INVITE -> {
                binding.ivItemImage.setImageResource(R.drawable.avtcb_vd_friends_invite)
            }

            else -> {
                // The request is posted to the image view's queue and uses the application
                // context, so it follows the application's lifecycle rather than this view's.
                // Success is cropped to a circle; failure shows the coin drawable.
                binding.ivItemImage.post {
                    Glide.with(CashButtonConfig.appContext)
                        .load(itemImageUrl)
                        .apply(RequestOptions().transform(CircleCrop()))
                        .error(R.drawable.avtcb_vd_coin_16x16)
                        .into(binding.ivItemImage)
                }
            }
        }

        // Amounts of zero or less give a maximum of 0F, as with the default -1. For example,
        // itemAmount 300 gives a 0..300 range. PICK/PURCHASE then smooth-update to 300, animating
        // toward a full circle.
        when (itemType) {
            DashboardItemType.PICK, DashboardItemType.PURCHASE -> {
                binding.cpvItemProgress.updateProgressColor(Color.parseColor("#0091EA"))
                binding.cpvItemProgress.updateProgressCenterColor(Color.parseColor("#FFFFFF"))
                binding.cpvItemProgress.updateProgressBackgroundColor(Color.parseColor("#F1F4f8"))
                binding.cpvItemProgress.setProgressMin(0F)
                binding.cpvItemProgress.setProgressMax(if (itemAmount > 0) itemAmount.toFloat() else 0F)
                binding.cpvItemProgress.setProgressCallback(progressCallback)
                binding.cpvItemProgress.updateSmoothProgressValue(if (itemAmount > 0) itemAmount.toFloat() else 0F)
            }
            else -> {
                binding.cpvItemProgress.updateProgressColor(Color.parseColor("#FF9100"))
                binding.cpvItemProgress.updateProgressCenterColor(Color.parseColor("#FFFFFF"))
                binding.cpvItemProgress.updateProgressBackgroundColor(Color.parseColor("#F1F4f8"))
                binding.cpvItemProgress.setProgressMin(0F)
                binding.cpvItemProgress.setProgressMax(if (itemAmount > 0) itemAmount.toFloat() else 0F)
                binding.cpvItemProgress.setProgressCallback(progressCallback)
            }
        }

        setOnClickListener(this@DashboardItemView)
    }

    fun initialize(
        itemType: DashboardItemType,
        itemAmount: Int = -1,
        itemCode: String = "",
        itemImageUrl: String = "",
    ) {
        this.itemType = itemType
        this.itemAmount = itemAmount
        this.itemCode = itemCode
        this.itemImageUrl = itemImageUrl
        // Clearing the flag lets the next completion recolour the tile again after a rebind, such
        // as DashboardView swapping PICK and PURCHASE.
        this.isComplete = false

        itemBind()
    }

    override fun onClick(v: View?) {
        // BANKING tiles report their amount as the code, so amount 5000 sends "5000"; every other
        // type sends itemCode.
        val code = if (itemType == DashboardItemType.BANKING) itemAmount.toString() else itemCode
        callbackItemSelected?.onSelected(itemType, code)
    }

    fun updateBalance() {
        when (itemType) {
            // PICK and PURCHASE are left alone because itemBind already drove their progress to
            // their own amount.
            DashboardItemType.PICK, DashboardItemType.PURCHASE -> {

            }
            else -> binding.cpvItemProgress.updateSmoothProgressValue(AppDataStore.Cash.balance)
        }
    }

    fun destroy() {
        binding.ivItemImage.clearAnimation()
    }

    /**
     * Ensures the completion styling runs only once per initialize call, even if the progress view
     * reports completion more than once.
     */
    private var isComplete = false
    private val progressCallback = object : IProgressCallback {
        override fun onCompleted(progress: Float) {
            if (isComplete) return
            isComplete = true
            when (itemType) {
                DashboardItemType.PICK, DashboardItemType.PURCHASE -> {
                    binding.cpvItemProgress.updateProgressCenterColor(Color.parseColor("#E0F3FF"))
                    binding.tvItemAmount.setTextColor(Color.parseColor("#0091EA"))
                    binding.tvItemAmount.compoundDrawablesWithIntrinsicBounds(
                        right = R.drawable.avtcb_vd_coin_stroke_blue_10x10
                    )
                }

                else -> {
                    binding.cpvItemProgress.updateProgressCenterColor(Color.parseColor("#FFEDD5"))
                    binding.tvItemAmount.setTextColor(Color.parseColor("#FF9100"))
                    binding.tvItemAmount.compoundDrawablesWithIntrinsicBounds(
                        right = R.drawable.avtcb_vd_coin_stroke_orange_10x10
                    )
                }
            }
        }
    }
}
