/*
 * Confirms an exchange for one product passed in through the intent and drives the request that
 * redeems it. onCreate copies the parcel into the views and into currentExchangeEntity. Its cash
 * amount is checked against the stored balance by the transfer button, which either shows a
 * shortage popup or posts the exchange. The network callback handles only request failure and
 * stores the transaction ID. The final outcome arrives as exchange success or failure actions in
 * onReceiveFlower, which close the loading dialog and then either open the completion screen or
 * report the error.
 */
package com.zenrovel.sdk.cashbutton.ui.exchange

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType
import com.zenrovel.sdk.cashbutton.core.entity.exchange.ExchangeTransferEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.exchange.ResExchangeTransferEntity
import com.zenrovel.sdk.cashbutton.core.entity.parcel.ExchangeProductParcel
import com.zenrovel.sdk.cashbutton.core.entity.parcel.MainParcel
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.toHtml
import com.zenrovel.sdk.cashbutton.core.extension.toLocale
import com.zenrovel.sdk.cashbutton.core.extension.setOnClickWithDebounce
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.startResult
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiExchange
import com.zenrovel.sdk.cashbutton.core.widget.dialog.ExchangeLoadingDialog
import com.zenrovel.sdk.cashbutton.core.widget.dialog.TransferPopupDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyExchangeConfirmActivityBinding
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity
import com.zenrovel.sdk.cashbutton.ui.main.MainActivity

internal class ExchangeConfirmActivity : AppBaseActivity<AvtcbLyExchangeConfirmActivityBinding>() {
    companion object {
        const val NAME = "ExchangeConfirmActivity"
        const val CODE = "00000"

        /**
         * Request Code for ActivityResult
         */
        const val REQUEST_CODE = 30001

        fun start(activity: Activity, parcel: ExchangeProductParcel, bundle: Bundle?) {
            activity.startResult(
                Intent(activity, ExchangeConfirmActivity::class.java).apply {
                    // With CLEAR_TOP, if this activity already sits in the task, the activities
                    // above it are removed instead of another copy being stacked over them.
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    // This key must match the one read back by extraParcel in onCreate.
                    putExtra("parcel:banking-list", parcel)
                },
                REQUEST_CODE,
                ActivityTransitionType.NONE.value,
                bundle
            )
        }
    }

    /**
     * Created in onCreate and shown from the exchange request until a failure callback or an
     * exchange result action dismisses it; onDestroy also dismisses it.
     */
    private lateinit var exchangeLoadingDialog: ExchangeLoadingDialog

    /**
     * for parcel values
     */
    private var parcel: ExchangeProductParcel? = null

    /**
     * exchange property
     */
    private lateinit var exchangeItemID: String
    /**
     * Holds the product's won and cash amounts, and cash is the figure compared against the stored
     * balance.
     */
    private var currentExchangeEntity = ExchangeTransferEntity()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.parcel = (this.extraParcel("parcel:banking-list"))
        this.exchangeLoadingDialog = ExchangeLoadingDialog(this)

        binding.avtCpEcaHeader.actionClose {
            this@ExchangeConfirmActivity.supportFinishAfterTransition()
        }

        this@ExchangeConfirmActivity.parcel?.let {
            // exchangeItemID is assigned only here, so it stays uninitialized when no parcel was
            // passed.
            this.exchangeItemID = it.id

            glider.load(it.imageUrl).into(binding.avtCpEcaIvIcon)
            binding.avtCpEcaIvIcon.setBackgroundResource(it.iconBgResId)

            this.currentExchangeEntity.won = it.exchangeAmount
            this.currentExchangeEntity.cash = it.useAmount

            binding.avtCpEcaTvWon.text = it.title
            binding.avtCpEcaTvCash.text =
                String.format(getString(R.string.zenrovel_string_banking_product_cash), it.useAmount)
            binding.avtCpEcaButtonTransfer.text = String.format(
                getString(R.string.zenrovel_string_exchange_transfer_amount),
                it.useAmount,
                it.title
            ).toHtml
        }

        binding.avtCpEcaButtonTransfer.setOnClickWithDebounce {

            // For example, a product costing 5,000 cash with a balance of 3,000 goes to the popup,
            // while a balance of exactly 5,000 sends the request because equal amounts pass.
            if (this@ExchangeConfirmActivity.currentExchangeEntity.cash > AppDataStore.Cash.balance) {
                showLackOfCashPopup()
            } else {
                this.requestExchange()
            }
        }
    }

    private fun requestExchange() {
        this.exchangeLoadingDialog.show(false)

        ApiExchange.postExchange(
            this@ExchangeConfirmActivity.exchangeItemID,
            object : IEnvelopeCallback<ResExchangeTransferEntity> {
                override fun onFailure(failure: EnvelopeFailure) {
                    this@ExchangeConfirmActivity.exchangeLoadingDialog.dismiss()
                    failure.showDialog(this@ExchangeConfirmActivity)
                }

                // The loading dialog is not dismissed here; it stays up until an exchange success
                // or failure action reaches onReceiveFlower.
                override fun onSuccess(success: ResExchangeTransferEntity) {
                    AppDataStore.Exchange.exchangeTransactionID = success.transactionID
                }
            }
        )
    }

    private fun showLackOfCashPopup() {
        // With cash 5,000 and balance 3,000 the shortage is 2,000, which fills the third
        // placeholder; the first placeholder is the product title, or the formatted won amount
        // when no parcel was read.
        val lackOfCash = this@ExchangeConfirmActivity.currentExchangeEntity.cash - AppDataStore.Cash.balance
        val popupDescription = String.format(
            this@ExchangeConfirmActivity.getString(R.string.zenrovel_string_exchange_product_lack_of_cash_description),
            this@ExchangeConfirmActivity.parcel?.title ?: this@ExchangeConfirmActivity.currentExchangeEntity.won.toLocale,
            this@ExchangeConfirmActivity.currentExchangeEntity.cash.toLocale,
            lackOfCash.toLocale
        )
        TransferPopupDialog(
            activity = this,
            message = popupDescription.toHtml,
            cancelText = this.getString(R.string.zenrovel_string_button_close),
            actionText = this.getString(R.string.zenrovel_string_button_move_offerwall),
            iPopupAction = object : TransferPopupDialog.IPopupAction {
                override fun onAction() {
                    // RESULT_OK is set before leaving so the caller that used REQUEST_CODE sees
                    // the move to the offerwall.
                    this@ExchangeConfirmActivity.setResult(Activity.RESULT_OK)
                    MainActivity.start(
                        this@ExchangeConfirmActivity,
                        MainParcel(BottomTabMenuType.OFFERWALL),
                        true
                    )
                }

                override fun onCancel() {
                    // ignore
                }
            }
        ).apply { setCancelable(true) }.show()
    }

    override fun onDestroy() {
        // dismiss is guarded so that an error from it is only logged and super.onDestroy still
        // runs.
        try {
            this.exchangeLoadingDialog.dismiss()
        } catch (throwable: Exception) {
            LogTracer.e {
                "ExchangeConfirmActivity -> exchangeLoadingDialog -> dismiss -> error -> $throwable"
            }
        }
        super.onDestroy()
    }

    override fun onReceiveFlower(actionName: String) {
        super.onReceiveFlower(actionName)
        when (actionName) {
            Flower.ACTION_NAME_CASH_UPDATE -> binding.avtCpEcaHeader.refreshBalance()

            Flower.ACTION_NAME_EXCHANGE_SUCCESS -> {
                this.exchangeLoadingDialog.dismiss()
                // true is passed for finishBeforeStart, and because the completion screen forwards
                // its result, this screen's caller still receives the outcome.
                ExchangeCompleteActivity.start(this, true)
            }

            Flower.ACTION_NAME_EXCHANGE_FAILURE -> {
                val errorMessage = AppDataStore.Exchange.customErrorMessage
                // A message supplied through the store takes precedence and is shown in a confirm
                // dialog that finishes the screen, after which onDestroy closes the loading
                // dialog; without one, the lambda given to showToast dismisses the loading dialog
                // and finishes.
                if (errorMessage.isNotEmpty()) {
                    MessageDialogHelper.confirm(this, errorMessage) { finish() }.show()
                } else {
                    this.showToast(R.string.zenrovel_string_exchange_transfer_toast_failure_message, 1) {
                        this.exchangeLoadingDialog.dismiss()
                        this.finish()
                    }
                }
            }

            else -> {
                // ignore
            }
        }
    }
}
