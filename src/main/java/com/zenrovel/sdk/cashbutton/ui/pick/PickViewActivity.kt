/*
 * Runs a screen where the user spends cash balance on a prize item, either as a chance-based pick
 * or as a direct purchase, chosen by the parcel's absolute flag. On creation it reads the
 * PickParcel extras, shows them, and then fetches the item's current amount and brand name before
 * binding the READY state. A pick or retry button verifies the account, waits one second, and
 * posts the pick. The result updates the shared balance and isWin, and the screen moves to ING. In
 * pick mode a horizontal 50-slot reel is smooth-scrolled onto a prize or a boom slot, and a scroll
 * listener then binds WIN or BOOM. In purchase mode WIN follows after a fixed delay.
 */
package com.zenrovel.sdk.cashbutton.ui.pick

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.common.VerifyAccountLinkHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType
import com.zenrovel.sdk.cashbutton.core.entity.base.VerifyAccountActionType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.ResPick
import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.ResPickItem
import com.zenrovel.sdk.cashbutton.core.entity.parcel.MainParcel
import com.zenrovel.sdk.cashbutton.core.entity.parcel.PickParcel
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.getToLocale
import com.zenrovel.sdk.cashbutton.core.extension.start
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiUseCash
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyListRowPickSpinningBinding
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyPickViewActivityBinding
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity
import com.zenrovel.sdk.cashbutton.ui.main.MainActivity

class PickViewActivity : AppBaseActivity<AvtcbLyPickViewActivityBinding>(),
    View.OnClickListener {

    enum class PickStatus {
        READY,
        ING,
        BOOM,
        WIN
    }

    companion object {
        const val NAME = "PickViewActivity"
        const val CODE = "00000"

        /**
         * The extra key must match the key read in onCreate. CLEAR_TOP reuses an existing instance
         * of this screen in the task instead of stacking a second one.
         */
        fun start(activity: Activity, parcel: PickParcel, bundle: Bundle?) {
            val intent = Intent(activity, PickViewActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra("parcel:pick-item", parcel)
            }
            activity.start(intent, ActivityTransitionType.NONE.value, false, bundle)
        }
    }

    // absolute (true = purchase, false = pick)
    private var absolute: Boolean = false
    /**
     * Set from the server result in executePick and read later by executePickResult and the scroll
     * listener, so it only has meaning after a pick has succeeded.
     */
    private var isWin: Boolean = false
    /**
     * Recorded by every viewBindPickStatus call. The header back action checks it so the user
     * cannot leave while a pick is in progress.
     */
    private var pickStatusSelected: PickStatus = PickStatus.READY
    /**
     * Assigned in onCreate before any request uses it. If it is empty, onCreate shows an error and
     * stops setup.
     */
    private lateinit var pickItemID: String
    /**
     * Stays 0 until getPickItem succeeds. It drives the button labels and the check that the
     * balance is at least this amount.
     */
    private var pickAmount = 0

    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    private lateinit var layoutManager: LinearLayoutManager
    private lateinit var linearSmoothScroller: LinearSmoothScroller
    /**
     * Higher values slow the reel. For example, at 480 dpi calculateSpeedPerPixel returns 150 /
     * 480 = 0.3125 ms per pixel.
     */
    private var millisPerInch: Float = 150f
    /**
     * Also fixes the reel's landing slots. Target 48 is even and shows the prize image; target 49
     * is odd and shows the boom image.
     */
    private val spinnerItemCount = 50

    /**
     * Runs on every scroll state change. It treats the reel as finished once the first fully
     * visible slot plus the visible child count reaches itemCount - 1. For example, first slot 46
     * with 3 children gives 46 + 3 = 49 >= 49, which binds WIN or BOOM from isWin.
     */
    private val onScrollCallback = object : RecyclerView.OnScrollListener() {
        override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
            super.onScrollStateChanged(recyclerView, newState)
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val visibleItemCount = layoutManager.childCount
            val totalItemCount = layoutManager.itemCount
            if (layoutManager.findFirstCompletelyVisibleItemPosition() + visibleItemCount >= totalItemCount - 1) {
                if (isWin) viewBindPickStatus(PickStatus.WIN)
                else if (!isWin) viewBindPickStatus(PickStatus.BOOM)
            }
        }
    }

    /**
     * Jumps back to slot 0 so each spin covers the same distance. The smooth scroll is posted so
     * it starts only after that jump has been laid out.
     */
    internal fun executePickResult() {
        binding.avtCpPvaRcvLottery.scrollToPosition(0)
        binding.avtCpPvaRcvLottery.post {
            linearSmoothScroller.targetPosition = if (isWin) spinnerItemCount - 2 else spinnerItemCount - 1
            layoutManager.startSmoothScroll(linearSmoothScroller)
        }
    }

    /**
     * Purchases and picks use different verification action types. Only after verification
     * succeeds does the loading dialog appear and the pick request start, one second later.
     */
    private fun requestPick() {
        // [verify]
        VerifyAccountLinkHelper.verifyAccount(
            this,
            if (absolute) VerifyAccountActionType.PURCHASE else VerifyAccountActionType.PICK
        ) {
            loadingDialog.show()
            executePick(1000)
        }
    }

    /**
     * A failure closes the screen once its dialog is dismissed. On success the server's amount and
     * brand name replace the values taken from the parcel.
     */
    private fun requestPickItem() {
        loadingDialog.show()
        ApiUseCash.getPickItem(pickItemID, object : IEnvelopeCallback<ResPickItem> {
            override fun onFailure(failure: EnvelopeFailure) {
                loadingDialog.dismiss()
                failure.showDialog(this@PickViewActivity) {
                    finish()
                }
            }

            override fun onSuccess(success: ResPickItem) {
                loadingDialog.dismiss()
                pickAmount = success.amount
                binding.avtCpPvaTvAmount.text = success.amount.getToLocale()
                binding.avtCpPvaTvBrandName.text = success.brandName
                viewBindPickStatus(PickStatus.READY)
            }
        })
    }

    /**
     * Hides every state-specific view and button first, so each branch only has to show its own
     * views. Because of this, switching states never leaves views from the previous state visible.
     */
    internal fun viewBindPickStatus(pickStatus: PickStatus) {
        binding.avtCpPvaIvReady.visibility = View.GONE
        binding.avtCpPvaIvConfetti.visibility = View.GONE
        binding.avtCpPvaLyReady.visibility = View.GONE
        binding.avtCpPvaLyBoom.visibility = View.GONE
        binding.avtCpPvaLyWin.visibility = View.GONE
        binding.avtCpPvaButtonPick.visibility = View.GONE
        binding.avtCpPvaButtonInventory.visibility = View.GONE
        binding.avtCpPvaButtonRetry.visibility = View.GONE
        this.pickStatusSelected = pickStatus
        when (pickStatus) {
            PickStatus.READY -> {
                if (absolute) {
                    binding.avtCpPvaButtonPick.text = getString(
                        R.string.zenrovel_string_button_purchase_confirm
                    ).format(pickAmount)
                    binding.avtCpPvaTvReadyDescription.setText(R.string.zenrovel_string_touch_the_button_to_purchase_a_prize)
                } else {
                    binding.avtCpPvaButtonPick.text = getString(
                        R.string.zenrovel_string_button_pick_confirm
                    ).format(pickAmount)
                    binding.avtCpPvaTvReadyDescription.setText(R.string.zenrovel_string_touch_the_button_to_pick_a_prize)
                }
                binding.avtCpPvaIvReady.visibility = View.VISIBLE
                binding.avtCpPvaLyReady.visibility = View.VISIBLE
                // For example, a balance of 900 with a pickAmount of 1000 leaves the button
                // visible but disabled.
                binding.avtCpPvaButtonPick.isEnabled = AppDataStore.Cash.balance >= pickAmount
                binding.avtCpPvaButtonPick.visibility = View.VISIBLE
            }
            PickStatus.ING -> {
                if (absolute) {
                    binding.avtCpPvaButtonPick.setText(R.string.zenrovel_string_button_purchase_ing)
                    binding.avtCpPvaTvReadyDescription.setText(R.string.zenrovel_string_purchase_ing)
                    // Purchases skip the reel. WIN is bound after 800 ms without reading isWin.
                    binding.avtCpPvaButtonPick.postDelayed({
                        viewBindPickStatus(PickStatus.WIN)
                    }, 800)
                } else {
                    binding.avtCpPvaButtonPick.setText(R.string.zenrovel_string_button_pick_ing)
                    binding.avtCpPvaTvReadyDescription.setText(R.string.zenrovel_string_doo_goo_doo_goo_doo_goo)
                }
                binding.avtCpPvaLyReady.visibility = View.VISIBLE
                // The button stays disabled during ING, so a second request cannot start until a
                // result state is bound.
                binding.avtCpPvaButtonPick.isEnabled = false
                binding.avtCpPvaButtonPick.visibility = View.VISIBLE
            }
            PickStatus.WIN -> {
                if (absolute) {
                    binding.avtCpPvaTvWinResultText.setText(R.string.zenrovel_string_i_purchase)
                    // Confetti is shown only for pick wins, not for purchases.
                    binding.avtCpPvaIvConfetti.toVisible(false)
                } else {
                    binding.avtCpPvaTvWinResultText.setText(R.string.zenrovel_string_i_won)
                    binding.avtCpPvaIvConfetti.toVisible(true)
                }
                binding.avtCpPvaLyWin.visibility = View.VISIBLE
                binding.avtCpPvaButtonInventory.visibility = View.VISIBLE
                // A new attempt from WIN goes through the retry button. It is enabled only while
                // the updated balance still covers pickAmount.
                binding.avtCpPvaButtonRetry.isEnabled = AppDataStore.Cash.balance >= pickAmount
                binding.avtCpPvaButtonRetry.visibility = View.VISIBLE
            }
            PickStatus.BOOM -> {
                binding.avtCpPvaLyBoom.visibility = View.VISIBLE
                // After a loss the pick button itself is relabelled as the retry action.
                binding.avtCpPvaButtonPick.setText(R.string.zenrovel_string_button_pick_retry)
                binding.avtCpPvaButtonPick.isEnabled = AppDataStore.Cash.balance >= pickAmount
                binding.avtCpPvaButtonPick.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Only the inventory button is registered with this listener. It opens the main screen on the
     * inventory tab.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.avt_cp_pva_button_inventory -> MainActivity.start(this, MainParcel(BottomTabMenuType.INVENTORY), true)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Each field falls back to an empty string, false or 0 when the parcel is missing. An
        // empty pickItemID then stops setup below.
        this.absolute = extraParcel<PickParcel?>("parcel:pick-item")?.absolute ?: false
        this.pickItemID = extraParcel<PickParcel?>("parcel:pick-item")?.pickItemID ?: ""
        val title = extraParcel<PickParcel?>("parcel:pick-item")?.title ?: ""
        val brandName = extraParcel<PickParcel?>("parcel:pick-item")?.brandName ?: ""
        val amount = (extraParcel<PickParcel?>("parcel:pick-item")?.amount ?: 0).getToLocale()
        val imageUrl = extraParcel<PickParcel?>("parcel:pick-item")?.imageUrl ?: ""

        // Returning here skips the reel, the listeners and the item request, so the screen shows
        // only the error dialog, which finishes the activity.
        if (this.pickItemID.isEmpty()) {
            MessageDialogHelper.confirm(this, R.string.zenrovel_string_message_error_common) {
                finish()
            }.show()
            return
        }

        binding.avtCpPvaHeader.actionBack {
            if (pickStatusSelected != PickStatus.ING) {
                onBackPressed()
            }
        }

        layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        // Overrides only the speed, so the duration of a spin scales with the distance to the
        // target slot.
        linearSmoothScroller = object : LinearSmoothScroller(this) {
            override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics): Float {
                return millisPerInch / displayMetrics.densityDpi
            }
        }

        binding.avtCpPvaTvTitle.text = title
        binding.avtCpPvaTvAmount.text = amount
        binding.avtCpPvaTvBrandName.text = brandName

        // Purchase mode changes the title, the item image, the backgrounds, the retry label and
        // the win text. Pick mode keeps the layout defaults.
        if (this.absolute) {
            binding.avtCpPvaHeader.updateTitleResource(R.string.zenrovel_string_purchase)
            glider.load(imageUrl).into(binding.avtCpPvaIvReady)
            binding.avtCpPvaLyItem.setBackgroundResource(R.drawable.avtcb_shp_rt_ffedd5_r20)
            binding.avtCpPvaIvReady.setBackgroundResource(R.drawable.avtcb_shp_rt_ffedd5_r20)
            binding.avtCpPvaButtonRetry.setText(R.string.zenrovel_string_button_purchase_retry)
            binding.avtCpPvaTvWinDescription.setText(R.string.zenrovel_string_please_check_your_inventory_for_the_purchase)
        }

        binding.avtCpPvaRcvLottery.setHasFixedSize(true)
        binding.avtCpPvaRcvLottery.layoutManager = layoutManager
        // The adapter gets the parcel's image URL, which is used for the prize slots.
        binding.avtCpPvaRcvLottery.adapter = PickLotteryAdapter(imageUrl)
        binding.avtCpPvaRcvLottery.addOnScrollListener(onScrollCallback)
        // the lottery list only scrolls programmatically; user touches are consumed
        binding.avtCpPvaRcvLottery.addOnItemTouchListener(object : RecyclerView.SimpleOnItemTouchListener() {
            override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
                return true
            }
        })
        binding.avtCpPvaButtonPick.setOnClickListener { requestPick() }
        binding.avtCpPvaButtonRetry.setOnClickListener { requestPick() }
        binding.avtCpPvaButtonInventory.setOnClickListener(this@PickViewActivity)
        // Runs last so the READY binding from its success callback finds the reel and the
        // listeners already in place.
        requestPickItem()
    }

    override fun onBackPressed() {
        supportFinishAfterTransition()
    }

    /**
     * The banner view follows this activity's pause, resume and destroy calls.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding.avtCpFmfLinearBannerView.release()
    }

    override fun onPause() {
        super.onPause()
        binding.avtCpFmfLinearBannerView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding.avtCpFmfLinearBannerView.onResume()
    }

    /**
     * The request is posted on the header view after the delay. requestPick passes 1000 ms while
     * its loading dialog is already showing.
     */
    private fun executePick(delay: Long = 0) {
        binding.avtCpPvaHeader.postDelayed({
            ApiUseCash.postPick(pickItemID, object : IEnvelopeCallback<ResPick> {
                override fun onFailure(failure: EnvelopeFailure) {
                    loadingDialog.dismiss()
                    failure.showDialog(this@PickViewActivity) {
                        // A failed pick returns the screen to READY after the dialog, so the user
                        // can try again.
                        viewBindPickStatus(PickStatus.READY)
                    }
                }

                override fun onSuccess(success: ResPick) {
                    val PickView = this@PickViewActivity
                    PickView.loadingDialog.dismiss()

                    // The balance store is updated before any rebinding, so the enabled checks in
                    // WIN and BOOM compare against the new balance.
                    AppDataStore.Cash.updateValue(success.balance)
                    binding.avtCpPvaHeader.refreshBalance()

                    PickView.isWin = success.isWin

                    // Only written while the flag is false, so once a win sets it to true this
                    // code never clears it.
                    if (AppConstants.Setting.App.hasCommentPopup.not()) {
                        AppConstants.Setting.App.hasCommentPopup = PickView.isWin
                    }

                    PickView.viewBindPickStatus(PickStatus.ING)

                    // Purchase mode does not spin. The delayed WIN posted by the ING branch ends
                    // the flow instead.
                    if (!PickView.absolute) {
                        PickView.executePickResult()
                    }
                }
            })
        }, delay)
    }

    inner class PickLotteryAdapter(
        private val imageUrl: String
    ) : RecyclerView.Adapter<PickLotteryAdapter.ItemViewHolder>() {

        inner class ItemViewHolder(private val binding: AvtcbLyListRowPickSpinningBinding) :
            RecyclerView.ViewHolder(binding.root) {
            /**
             * Sets the image on both branches, so a recycled holder never keeps a prize or boom
             * image from an earlier slot.
             */
            fun bindView(winFlag: Boolean) {
                if (winFlag) {
                    glider.load(imageUrl).into(binding.ivSpinning)
                } else {
                    binding.ivSpinning.setImageResource(R.drawable.avtcb_vd_pick_boom)
                }
            }
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
            val binding = AvtcbLyListRowPickSpinningBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return ItemViewHolder(binding)
        }

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            // Even positions show the prize and odd positions show the boom image. For example,
            // position 0 gives 1 % 2 == 1 and shows the prize.
            holder.bindView((position + 1) % 2 == 1)
        }

        override fun getItemCount(): Int = spinnerItemCount
    }
}
