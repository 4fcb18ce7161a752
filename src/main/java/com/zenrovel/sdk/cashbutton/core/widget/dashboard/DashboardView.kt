/*
 * Shows a horizontal row of DashboardItemView tiles, filled from the dashboard API on first load,
 * and relays tile taps to callbackDashboard. The first loadDashboard clears the container, shows
 * the progress bar and requests data. On success or failure, progressDismiss fades the bar out and
 * only then adds tiles, using four default tiles when no data came back. A posted step then pushes
 * the cash balance into the tiles and fires onLoaded. Later loads skip the network and, with
 * invites on, swap the shown PICK/PURCHASE tile until onDestroy resets the state.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dashboard

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.widget.LinearLayout
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.base.DashboardItemType
import com.zenrovel.sdk.cashbutton.core.entity.miscellaneous.AnimationEventCallback
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.ResDashboard
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.item.DashboardItemEntity
import com.zenrovel.sdk.cashbutton.core.extension.AnimationExtension.fadeIn
import com.zenrovel.sdk.cashbutton.core.extension.AnimationExtension.fadeOut
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiApp
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentDashboardBinding

class DashboardView : LinearLayout {

    constructor(context: Context, attrs: AttributeSet? = null) : super(context, attrs)

    companion object {
        const val NAME = "DashboardView"
    }

    /**
     * Kept from the last successful response so refreshViewBind can find the PICK or PURCHASE
     * entry not currently shown; stays null after a failed request.
     */
    private var dashboardItems: List<DashboardItemEntity>? = null
    /**
     * Set when the request starts rather than when it finishes, so a second loadDashboard during
     * the request takes the refresh path. onDestroy clears it so the next load fetches again.
     */
    private var isInitialized = false

    var callbackDashboard: IDashboardCallback? = null
    /**
     * Shared by all tiles and reads callbackDashboard at tap time, so a callback assigned after
     * the tiles exist still gets taps.
     */
    private val callbackItemSelected = object : IDashboardItemCallback {
        override fun onSelected(itemType: DashboardItemType, itemCode: String) {
            callbackDashboard?.onSelected(itemType, itemCode)
        }
    }

    private val binding = AvtcbLyComponentDashboardBinding.inflate(LayoutInflater.from(context), this, true)

    private fun getDashItemView(
        itemType: DashboardItemType,
        itemAmount: Int = -1,
        itemCode: String = "",
        itemImageUrl: String = "",
    ): DashboardItemView {
        return DashboardItemView(context).also {
            it.initialize(itemType, itemAmount, itemCode, itemImageUrl)
            it.callbackItemSelected = callbackItemSelected
            // Zero width with weight 1 splits the container's width equally among the tiles.
            it.layoutParams = LayoutParams(0, LayoutParams.MATCH_PARENT, 1F)
        }
    }

    /**
     * A null list means the request failed and yields the four default tiles; a non-null list is
     * stored for refreshViewBind.
     */
    private fun addDashboardItems(dashboardItems: List<DashboardItemEntity>? = null) {
        // with invites enabled, only the first PICK/PURCHASE item is shown
        var isPickAndPurchase = false
        if (dashboardItems != null) {
            this.dashboardItems = dashboardItems
            for (dashboardItem in dashboardItems) {
                // Example with invites on and entries OFFERWALL, PICK, PURCHASE, CASH: the tiles
                // become OFFERWALL, PICK, CASH and the invite tile. With invites off, all four
                // entries appear and there is no invite tile.
                if (!(dashboardItem.itemType == DashboardItemType.PICK || dashboardItem.itemType == DashboardItemType.PURCHASE) || isPickAndPurchase.not()) {
                    binding.dashboardContent.addView(
                        getDashItemView(
                            dashboardItem.itemType,
                            dashboardItem.cash,
                            dashboardItem.id,
                            dashboardItem.imageUrl,
                        )
                    )

                    if (AppConstants.Setting.App.invite.useInvite && (dashboardItem.itemType == DashboardItemType.PICK || dashboardItem.itemType == DashboardItemType.PURCHASE)) {
                        isPickAndPurchase = true
                    }
                }
            }
            if (AppConstants.Setting.App.invite.useInvite) {
                // The invite tile gets a fixed amount of 500, used for its text and progress
                // maximum.
                binding.dashboardContent.addView(getDashItemView(DashboardItemType.DEFAULT_FRIEND_INVITE, 500))
            }
        } else {
            for (index in 0..3) {
                val type = when (index) {
                    0 -> DashboardItemType.DEFAULT_OFFERWALL
                    1 -> DashboardItemType.DEFAULT_NEWS_PICK
                    2 -> DashboardItemType.DEFAULT_CASH
                    else -> DashboardItemType.DEFAULT_INVENTORY
                }
                binding.dashboardContent.addView(
                    getDashItemView(type)
                )
            }
        }

        // Posted so it runs after the new tiles are laid in. isInitialized is normally already
        // true here, but an onDestroy in between suppresses onLoaded.
        post {
            updateBalance()
            if (isInitialized) {
                callbackDashboard?.onLoaded()
            }
        }
    }

    private fun progressDismiss(dashboardItems: List<DashboardItemEntity>? = null) {
        // Tiles are added only from the fade-out end callback, so if the bar is not visible when
        // the response arrives, no tiles are added.
        if (binding.dashboardProgressbar.visibility == View.VISIBLE) {
            binding.dashboardProgressbar
                .fadeOut(callback = object : AnimationEventCallback() {
                    override fun onAnimationEnd(animation: Animation?) {
                        binding.dashboardProgressbar.visibility = View.GONE
                        addDashboardItems(dashboardItems)
                    }
                })
        }
    }

    /**
     * Each PICK tile is reinitialized from the stored PURCHASE entry and each PURCHASE tile from
     * the PICK entry, then faded in. Several matching entries are applied in turn, leaving the
     * last. Without stored items nothing changes.
     */
    private fun refreshViewBind() {
        // swaps the shown PICK/PURCHASE item for the other one
        if (AppConstants.Setting.App.invite.useInvite) {
            val count = binding.dashboardContent.childCount
            val listAnimals = (0..count - 1).toList()
            for (index in listAnimals) {
                val dashItem = binding.dashboardContent.getChildAt(index) as? DashboardItemView
                dashItem?.let {
                    when (dashItem.itemType) {
                        DashboardItemType.PICK -> {
                            dashboardItems?.let {
                                for (dashboardItem in it) {
                                    if (dashboardItem.itemType == DashboardItemType.PURCHASE) {
                                        dashItem.initialize(
                                            dashboardItem.itemType,
                                            dashboardItem.cash,
                                            dashboardItem.id,
                                            dashboardItem.imageUrl
                                        )
                                        dashItem.updateBalance()

                                        dashItem.fadeIn(500L)
                                    }
                                }
                            }
                        }

                        DashboardItemType.PURCHASE -> {
                            dashboardItems?.let {
                                for (dashboardItem in it) {
                                    if (dashboardItem.itemType == DashboardItemType.PICK) {
                                        dashItem.initialize(
                                            dashboardItem.itemType,
                                            dashboardItem.cash,
                                            dashboardItem.id,
                                            dashboardItem.imageUrl
                                        )
                                        dashItem.updateBalance()

                                        dashItem.fadeIn(500L)
                                    }
                                }
                            }
                        }

                        else -> {}
                    }
                }
            }
        }
    }

    private fun requestDashboard() {
        // Making the bar visible here is what lets progressDismiss take its fade-out path later.
        binding.dashboardProgressbar
            .toVisible(true)

        ApiApp.getDashboard(object : IEnvelopeCallback<ResDashboard> {
            override fun onSuccess(success: ResDashboard) {
                progressDismiss(success.dashboardItems)
            }

            override fun onFailure(failure: EnvelopeFailure) {
                progressDismiss()

            }
        })
    }

    fun loadDashboard() {
        // Repeat calls report onLoaded before the swap and make no network request.
        if (isInitialized) {
            callbackDashboard?.onLoaded()
            refreshViewBind()

        } else if (!isInitialized) {
            binding.dashboardContent.removeAllViews()
            requestDashboard()
            isInitialized = true
        }
    }

    /**
     * Stops each tile's image animations now but removes the tiles on a later pass; clearing
     * isInitialized makes the next loadDashboard refetch.
     */
    fun onDestroy() {
        val count = binding.dashboardContent.childCount
        val listAnimals = (0..count - 1).toList()
        for (index in listAnimals) {
            val dashItem = binding.dashboardContent.getChildAt(index) as? DashboardItemView
            dashItem?.destroy()
        }
        post { binding.dashboardContent.removeAllViews() }
        isInitialized = false
    }

    /**
     * Forwards to every tile; only tiles other than PICK/PURCHASE react, animating toward the
     * stored cash balance.
     */
    fun updateBalance() {
        val count = binding.dashboardContent.childCount
        val listAnimals = (0..count - 1).toList()
        for (index in listAnimals) {
            val dashItem = binding.dashboardContent.getChildAt(index) as? DashboardItemView
            dashItem?.updateBalance()
        }
    }
}
