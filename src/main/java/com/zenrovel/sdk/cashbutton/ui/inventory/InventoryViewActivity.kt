/*
 * Shows one inventory voucher and lets the user reveal and then redeem it. The id of the entry is
 * read from the launch parcel and stored in storeID, which all three server calls use. onCreate
 * loads the entry, and bindView draws it and wires the taps. Tapping the cover verifies the
 * account, marks the entry as in use, reloads it and shows a CODE_128 barcode of its pin. The
 * confirm button then asks for confirmation, marks use as complete and finishes with RESULT_OK.
 * Each failure shows a dialog that closes the screen.
 */
package com.zenrovel.sdk.cashbutton.ui.inventory

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.common.VerifyAccountLinkHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.VerifyAccountActionType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.ResInventoryItem
import com.zenrovel.sdk.cashbutton.core.entity.parcel.InventoryDetailParcel
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.startResult
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiInventory
import com.zenrovel.sdk.cashbutton.core.widget.dialog.MessageDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyInventoryViewActivityBinding
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.WriterException
import com.google.zxing.common.BitMatrix

internal class InventoryViewActivity : AppBaseActivity<AvtcbLyInventoryViewActivityBinding>() {

    companion object {
        const val NAME = "InventoryViewActivity"
        const val REQUEST_CODE = 20001
        const val CODE = "00000"

        /**
         * Starts the screen for a result under REQUEST_CODE, so the caller hears back when
         * setResult(RESULT_OK) has been called on redeem. FLAG_ACTIVITY_CLEAR_TOP clears
         * activities above an existing instance of this screen, so repeat launches do not stack
         * copies.
         */
        fun start(activity: Activity, parcel: InventoryDetailParcel, bundle: Bundle? = null) {
            val intent = Intent(activity, InventoryViewActivity::class.java).apply {
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                putExtra("parcel:inventory-view", parcel)
            }
            activity.startResult(
                intent = intent,
                requestCode = REQUEST_CODE,
                transitionAnimation = ActivityTransitionType.NONE.value,
                options = bundle
            )
        }
    }

    /**
     * No transition animation, matching the NONE value passed to startResult in start.
     */
    override val activityTransitionType: ActivityTransitionType = ActivityTransitionType.NONE

    /**
     * Empty until onCreate copies it from the parcel. All three server requests send it as the
     * entry id, so it must be set before any of them runs.
     */
    var storeID = String()

    /**
     * The suppression covers the call to the deprecated onBackPressed in the header's back action.
     */
    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this@InventoryViewActivity.run {
            // A missing parcel or title falls back to the generic detail title string.
            val title = extraParcel<InventoryDetailParcel>("parcel:inventory-view")?.title
                ?: getString(R.string.zenrovel_string_inventory_detail_title)
            storeID =
                this@InventoryViewActivity.extraParcel<InventoryDetailParcel>("parcel:inventory-view")?.storeID
                    ?: ""
            binding.avtCpIvaHeader.updateTitleText(title)
            binding.avtCpIvaHeader.actionBack(action = { this@InventoryViewActivity.onBackPressed() })

            // Without an id there is nothing to load, so the user only sees a message, and
            // confirming it closes the screen; return skips the request.
            if (storeID.isEmpty()) {
                MessageDialogHelper.confirm(
                    this,
                    getString(R.string.zenrovel_string_inventory_detail_id_is_null)
                ) {
                    this@InventoryViewActivity.finish()
                }.show()
                return
            }

            // The loading dialog is shown before the call and dismissed in both callbacks, through
            // the onStart and onFinish hooks.
            requestInventoryItem(
                onStart = { loadingDialog.show() },
                onFinish = { loadingDialog.dismiss() }
            )
        }
    }

    /**
     * Fetches the entry for storeID and passes it to bindView. Both hooks default to no-ops, so a
     * caller that has already shown the loading dialog can pass only onFinish. On failure the
     * error dialog closes the screen once acknowledged.
     */
    private fun requestInventoryItem(onStart: () -> Unit = {}, onFinish: () -> Unit = {}) {
        onStart()
        ApiInventory.getItem(
            storeID = storeID,
            callback = object : IEnvelopeCallback<ResInventoryItem> {
                override fun onFailure(failure: EnvelopeFailure) {
                    onFinish()
                    failure.showDialog(this@InventoryViewActivity) {
                        finish()
                    }
                }

                override fun onSuccess(success: ResInventoryItem) {
                    onFinish()
                    bindView(success)
                }
            }
        )
    }

    /**
     * The use request runs only inside the callback from VerifyAccountLinkHelper, so account
     * verification comes first. On success the result is set to OK before the reload, so the
     * caller sees RESULT_OK even if the user then backs out.
     */
    private fun requestInventoryUseItem() {
        VerifyAccountLinkHelper.verifyAccount(this@InventoryViewActivity, VerifyAccountActionType.BARCODE) {
            loadingDialog.show()
            ApiInventory.putItemUse(
                storeID = storeID,
                callback = object : IEnvelopeCallback<ResVoid> {
                    override fun onFailure(failure: EnvelopeFailure) {
                        loadingDialog.dismiss()
                        failure.showDialog(this@InventoryViewActivity) {
                            finish()
                        }
                    }

                    override fun onSuccess(success: ResVoid) {
                        setResult(Activity.RESULT_OK)
                        // The loading dialog shown at the start of this request stays up through
                        // the reload and is dismissed only when the reload ends.
                        requestInventoryItem(
                            onFinish = { loadingDialog.dismiss() }
                        )
                    }
                }
            )
        }
    }

    /**
     * Marks the entry as fully used. On success it sets RESULT_OK and closes the screen; on
     * failure the error dialog closes it too.
     */
    private fun requestInventoryUseCompleted() {
        loadingDialog.show()
        ApiInventory.putItemUseComplete(
            storeID = storeID,
            callback = object : IEnvelopeCallback<ResVoid> {
                override fun onFailure(failure: EnvelopeFailure) {
                    loadingDialog.dismiss()
                    failure.showDialog(this@InventoryViewActivity) {
                        finish()
                    }
                }

                override fun onSuccess(success: ResVoid) {
                    loadingDialog.dismiss()
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }
        )
    }


    /**
     * Fills every view from one server response and replaces all click listeners. It runs again
     * after each successful use request, so its state must come only from item and the parcel.
     */
    private fun bindView(item: ResInventoryItem) {

        item.run {

            glider.load(imageUrl).into(binding.avtCpIvaIvImage)
            binding.avtCpIvaTvTitle.text = name
            voucherEntity?.run {
                binding.avtCpIvaTvItemShop.text = usage
                binding.avtCpIvaTvDetailDescription.text = description
                binding.avtCpIvaTvDetailDescription.movementMethod = ScrollingMovementMethod()

                // The button is enabled only while the voucher is unused. The isUsed == false
                // branch below sets it back to false, so it ends up enabled only for an entry that
                // is in use and whose voucher is unused.
                binding.avtCpIvaButtonConfirm.isEnabled = when (voucherUsed) {
                    true -> {
                        false
                    }
                    false -> {
                        true
                    }
                }

                // A used voucher is drawn in grayscale at 20% opacity on a gray background. An
                // unused one is drawn at full colour and opacity.
                val imageAlpha: Float
                if (voucherUsed) {
                    imageAlpha = 0.2f
                    val matrix = ColorMatrix()
                    matrix.setSaturation(0f)  //0 means grayscale
                    val cf = ColorMatrixColorFilter(matrix)
                    binding.avtCpIvaIvImage.colorFilter = cf
                    binding.avtCpIvaIvImage.setBackgroundResource(R.drawable.avtcb_shp_rt_pick_item_gray)
                } else {
                    imageAlpha = 1f
                    binding.avtCpIvaIvImage.colorFilter = null
                    val adapterPosition =
                        this@InventoryViewActivity.extraParcel<InventoryDetailParcel>("parcel:inventory-view")?.adapterPosition
                            ?: 0
                    binding.avtCpIvaIvImage.setBackgroundResource(
                        if (adapterPosition % 2 == 0)
                            R.drawable.avtcb_shp_rt_pick_item_t01
                        else
                            R.drawable.avtcb_shp_rt_pick_item_t02
                    )
                }

                binding.avtCpIvaIvImage.alpha = imageAlpha
                binding.avtCpIvaIvBarcodeBigOpen.alpha = imageAlpha
                binding.avtCpIvaTvBarcodePinBigNumber.alpha = imageAlpha
                binding.avtCpIvaLyBarcode.alpha = imageAlpha
                binding.avtCpIvaTvTitle.alpha = imageAlpha
                binding.avtCpIvaTvExpireDatetime.alpha = imageAlpha
                binding.avtCpIvaTvItemShop.alpha = imageAlpha

            }

            expireDateTime?.run {
                // The expiry is formatted with the pattern string resource.
                binding.avtCpIvaTvExpireDatetime.text = toString(getString(R.string.zenrovel_string_inventory_expire_datetime_pattern))
            }

            // An entry in use shows the open barcode. Otherwise the cover text is shown, and
            // tapping it starts the use request.
            if (isUsed) {
                var dummyBarcode = String()
                var dummyBarcodeDisplay = String()
                // The pin itself is kept out of the log; only a masked marker is written.
                visibleAnim(binding.avtCpIvaTvBarcodeCover, false)
                visibleAnim(binding.avtCpIvaIvBarcodeOpen, true)
                voucherEntity?.let {
                    LogTracer.i { "InventoryViewActivity -> it.pinNumber -> ****" }

                    dummyBarcode = it.pinNumber
                    // The pin must have at least 12 characters, or substring throws. Everything
                    // after index 12 goes into the last group, so "1234567890123456" becomes "1234
                    // 5678   9012   3456".
                    val code1 = dummyBarcode.substring(0, 4)
                    val code2 = dummyBarcode.substring(4, 8)
                    val code3 = dummyBarcode.substring(8, 12)
                    val code4 = dummyBarcode.substring(12, dummyBarcode.length)
                    dummyBarcodeDisplay = "$code1   $code2   $code3   $code4"
                    createBarCode(dummyBarcode, binding.avtCpIvaIvBarcodeOpen)
                    binding.avtCpIvaTvBarcodePinNumber.text = dummyBarcodeDisplay
                }
                // The listener captures the variables assigned above, so the enlarged view shows
                // the same pin as the small one.
                binding.avtCpIvaIvBarcodeOpen.setOnClickListener {
                    binding.avtCpIvaTvBarcodePinBigNumber.text = dummyBarcodeDisplay
                    visibleAnim(
                        binding.avtCpIvaLyBigBarcode,
                        true,
                        object : Animation.AnimationListener {
                            override fun onAnimationStart(animation: Animation) {}
                            override fun onAnimationEnd(animation: Animation) {
                                // The big barcode is drawn only after the fade-in ends, with a
                                // post to the layout's queue, so the image view has its laid-out
                                // size when createBarCode reads it.
                                binding.avtCpIvaLyBigBarcode.post {
                                    createBarCode(dummyBarcode, binding.avtCpIvaIvBarcodeBigOpen)
                                }
                            }

                            override fun onAnimationRepeat(animation: Animation) {}
                        }
                    )
                }

            } else {
                // Redeeming requires the use step first, so the confirm button stays off until the
                // reload shows the entry as in use.
                binding.avtCpIvaButtonConfirm.isEnabled = false
                visibleAnim(binding.avtCpIvaTvBarcodeCover, true)
                visibleAnim(binding.avtCpIvaIvBarcodeOpen, false)
                binding.avtCpIvaTvBarcodeCover.text = getString(R.string.zenrovel_string_inventory_barcode_cover)

                binding.avtCpIvaTvBarcodeCover.setOnClickListener {
                    // The cover text changes before the verification and request start, so the tap
                    // gets immediate feedback.
                    binding.avtCpIvaTvBarcodeCover.text = getString(R.string.zenrovel_string_inventory_barcode_check)
                    requestInventoryUseItem()
                }
            }

            // Tapping the enlarged barcode fades it out and sets it to GONE.
            binding.avtCpIvaLyBigBarcode.setOnClickListener {
                visibleAnim(binding.avtCpIvaLyBigBarcode, false)
            }

            binding.avtCpIvaButtonConfirm.setOnClickListener {

                // For an entry in use, the completion request runs only after the user confirms in
                // a non-cancelable dialog. Otherwise a toast asks the user to reveal the barcode
                // first.
                if (isUsed) {
                    MessageDialog
                        .create(this@InventoryViewActivity)
                        .apply {
                            cancelable(false)
                            message(getString(R.string.zenrovel_string_inventory_voucher_use_complete_info))
                            positive(
                                listener = object : MessageDialog.IDialogEvent {
                                    override fun onCallback(dialog: DialogInterface) {
                                        dialog.dismiss()
                                        requestInventoryUseCompleted()
                                    }
                                },
                                textID = R.string.zenrovel_string_button_confirm
                            )
                            negative(
                                listener = object : MessageDialog.IDialogEvent {
                                    override fun onCallback(dialog: DialogInterface) {
                                        dialog.dismiss()
                                    }
                                },
                                textID = R.string.zenrovel_string_button_cancel
                            )
                        }
                        .show()
                } else {
                    showToast(getString(R.string.zenrovel_string_inventory_use_confirm_info))
                }
            }
        }
    }

    /**
     * Posting defers the work until the view is laid out, because width and height are read as the
     * bitmap size. ZXing returns one bit per pixel at that size, and each set bit becomes a black
     * pixel and each clear bit a white one. An encoding error is only printed, and the image is
     * left as it was.
     */
    fun createBarCode(
        barcodeStr: String,
        imageView: ImageView
    ) {
            imageView.post {
                val width = imageView.width
                val height = imageView.height
                try {
                    val bitMatrix: BitMatrix =
                        MultiFormatWriter().encode(
                            barcodeStr,
                            BarcodeFormat.CODE_128,
                            width,
                            height
                        )
                    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                    for (x in 0 until width) {
                        for (y in 0 until height) {
                            bitmap.setPixel(x, y, if (bitMatrix.get(x, y)) Color.BLACK else Color.WHITE)
                        }
                    }

                    imageView.setImageBitmap(bitmap)
                } catch (e: WriterException) {
                    e.printStackTrace()
                }
            }
    }

    /**
     * Fades a view in or out over 100 ms. The view is made VISIBLE and given its final alpha
     * before the animation runs. On the end event a hidden view is set to GONE, and the caller's
     * optional listener is forwarded every event.
     */
    private fun visibleAnim(
        view: View,
        changeVisible: Boolean,
        listener: Animation.AnimationListener? = null
    ) {
        val fromAlpha: Float = if (changeVisible) 0f else 1f
        val toAlpha: Float = if (changeVisible) 1f else 0f

        val anim: Animation = AlphaAnimation(fromAlpha, toAlpha)
        val duration: Long = 100
        anim.duration = duration
        // Setting the final alpha up front means the view keeps its end state once the animation
        // stops.
        view.alpha = if (changeVisible) 1f else 0f
        view.visibility = View.VISIBLE
        view.startAnimation(anim)
        anim.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(p0: Animation) {
                listener?.onAnimationStart(p0)
            }

            override fun onAnimationEnd(p0: Animation) {
                view.visibility = if (changeVisible) View.VISIBLE else View.GONE
                listener?.onAnimationEnd(p0)
            }

            override fun onAnimationRepeat(p0: Animation) {
                listener?.onAnimationRepeat(p0)
            }
        })
    }

    /**
     * Back, from the system or from the header, finishes the screen through
     * supportFinishAfterTransition, which runs any shared-element return transition first.
     */
    override fun onBackPressed() {
        supportFinishAfterTransition()
    }
}
