/*
 * Shows a confirmation screen for a bank transfer whose details all come from the shared
 * parentActivity.transferEntity, and then submits it. onViewCreated checks that entity, fills the
 * summary texts, sets the header's back target from referrerIndex, and arms the next button after
 * a delay. A click on next checks the entity again and calls requestTransfer, which posts the
 * transfer through ApiBanking. On success the stored cash balance is updated, the account is saved
 * as a recent one and the activity moves to fragment 4. On failure an error dialog is shown.
 */
package com.zenrovel.sdk.cashbutton.ui.banking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.banking.BankingRecentlyEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.request.banking.ReqTransfer
import com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.ResTransferEntity
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.toHtml
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiBanking
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView

class BankingConfirmFragment : BankingBaseFragment(), View.OnClickListener {

    companion object {
        const val NAME = "BankingConfirmFragment"
        const val CODE = "00000"
        const val INDEX = 3

        fun createInstance(): BankingConfirmFragment = BankingConfirmFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.avtcb_ly_banking_confirm_fragment, null)

    override fun receiveBalanceUpdate() {
        // requireView throws if the view does not exist yet, while the safe call only guards
        // against the header being absent from the layout.
        requireView().findViewById<HeaderSmallView>(R.id.avt_cp_bcff_header)?.refreshBalance()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // An invalid entity skips all the binding below and sends the user back to fragment 0
        // through a confirm dialog.
        when {
            parentActivity.transferEntity.isValid() -> {
                // referrerIndex decides where back leads: with 1 it returns to fragment 1 under
                // the amount title; with any other value it returns to fragment 2 under the
                // account number title.
                when (parentActivity.referrerIndex) {
                    1 -> {
                        requireView().findViewById<HeaderSmallView>(R.id.avt_cp_bcff_header).apply {
                            actionBack { parentActivity.moveFragment(1) }
                            updateTitleResource(R.string.zenrovel_string_banking_enter_your_amount)
                        }
                    }

                    else -> {
                        requireView().findViewById<HeaderSmallView>(R.id.avt_cp_bcff_header).apply {
                            actionBack { parentActivity.moveFragment(2) }
                            updateTitleResource(R.string.zenrovel_string_enter_your_bank_account_number)
                        }
                    }
                }
                // toHtml is applied to the name, amount and fee strings, so those format resources
                // may carry markup; bank name and account number are set as plain text.
                requireView().findViewById<TextView>(R.id.avt_cp_bcff_tv_transfer_target_name).text =
                        String.format(
                                getString(R.string.zenrovel_string_banking_transfer_target_account_name),
                                parentActivity.transferEntity.accountName
                        ).toHtml
                requireView().findViewById<TextView>(R.id.avt_cp_bcff_tv_transfer_target_amount).text =
                        String.format(
                                getString(R.string.zenrovel_string_banking_transfer_target_amount),
                                parentActivity.transferEntity.won
                        ).toHtml
                requireView().findViewById<TextView>(R.id.avt_cp_bcff_tv_transfer_target_bank_name).text =
                        String.format(
                                getString(R.string.zenrovel_string_banking_transfer_target_bank_name),
                                parentActivity.transferEntity.bankName
                        )
                requireView().findViewById<TextView>(R.id.avt_cp_bcff_tv_transfer_target_account_number).text =
                        String.format(
                                getString(R.string.zenrovel_string_banking_transfer_target_account_number),
                                parentActivity.transferEntity.accountNumber
                        )
                // The fee line is filled from transferEntity.cash, while the amount line above
                // uses transferEntity.won.
                requireView().findViewById<TextView>(R.id.avt_cp_bcff_tv_transfer_fee_description).text =
                        String.format(
                                getString(R.string.zenrovel_string_banking_transfer_fee_description_1),
                                parentActivity.transferEntity.cash
                        ).toHtml
                // The listener is attached at once, but clicks depend on isEnabled, which the code
                // sets only after the delay below.
                requireView().findViewById<Button>(R.id.avt_cp_bcff_button_next).apply {
                    setOnClickListener(this@BankingConfirmFragment)
                    loadingDialog.show()
                    // enable the next button only after a short delay
                    postDelayed({
                        if (isAvailable().not()) {
                            loadingDialog.dismiss()
                            return@postDelayed
                        }
                        loadingDialog.dismiss()
                        isEnabled = true
                    }, 1500)
                }
            }

            else -> {
                MessageDialogHelper.confirm(parentActivity, R.string.zenrovel_string_message_error_common) {
                    parentActivity.moveFragment(index = 0)
                }.show()
            }
        }
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.avt_cp_bcff_button_next -> {
                // The entity is checked again at click time because it lives on parentActivity and
                // not in this fragment.
                if (parentActivity.transferEntity.isValid()) {
                    requestTransfer()
                } else {
                    parentActivity.showToast(R.string.zenrovel_string_message_error_common)
                }
            }
        }
    }

    /**
     * Shows the loading dialog, then builds ReqTransfer from the five transfer fields of the
     * shared entity and posts it asynchronously.
     */
    private fun requestTransfer() {
        loadingDialog.show()
        ApiBanking.postTransfer(
                requestData = ReqTransfer(
                        bankCode = parentActivity.transferEntity.bankCode,
                        accountNumber = parentActivity.transferEntity.accountNumber,
                        accountName = parentActivity.transferEntity.accountName,
                        won = parentActivity.transferEntity.won,
                        cash = parentActivity.transferEntity.cash
                ),
                callback = object : IEnvelopeCallback<ResTransferEntity> {
                    override fun onSuccess(success: ResTransferEntity) {
                        // The callback can arrive after the fragment is gone; in that case it
                        // returns before touching the dialog, the stored balance or navigation.
                        if (isAvailable().not()) {
                            return
                        }
                        loadingDialog.dismiss()
                        // The stored cash comes from the balance in the server response, not from
                        // a value worked out locally, and it is written before the move to
                        // fragment 4.
                        AppDataStore.Cash.updateValue(cash = success.balance)
                        updateRecentlyAccount()
                        parentActivity.moveFragment(index = 4)
                    }

                    override fun onFailure(failure: EnvelopeFailure) {
                        if (isAvailable().not()) {
                            return
                        }
                        loadingDialog.dismiss()
                        // Showing the failure leaves the user on this screen, so next can be
                        // pressed again for another try.
                        failure.showDialog(parentActivity)
                    }
                }
        )
    }

    /**
     * Copies bank code, name and icon plus account name and number from the shared entity into a
     * BankingRecentlyEntity and stores it through PrefRepository; the amounts are not kept.
     */
    private fun updateRecentlyAccount() {
        val newEntity = BankingRecentlyEntity(
                parentActivity.transferEntity.bankCode,
                parentActivity.transferEntity.bankName,
                parentActivity.transferEntity.bankIcon,
                parentActivity.transferEntity.accountName,
                parentActivity.transferEntity.accountNumber
        )
        PrefRepository.BankTransfer.addRecentlyAccount(newEntity)
    }
}
