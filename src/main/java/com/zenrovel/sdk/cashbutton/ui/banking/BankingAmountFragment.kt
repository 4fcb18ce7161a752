/*
 * Lets the user pick a bank transfer amount in steps of 1,000 won, converting it to cash at the
 * configured exchange rate plus a flat commission. The balance and withdrawal settings are read
 * once, when the fragment is built. Plus and minus clicks go through setCurrentAmount, which
 * checks the one-time limit before it stores the amount and rebinds the buttons and price labels.
 * The next button first verifies the account, then writes the amount and the total cash to the
 * parent activity and moves to page 1.
 */
package com.zenrovel.sdk.cashbutton.ui.banking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.common.VerifyAccountLinkHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.VerifyAccountActionType
import com.zenrovel.sdk.cashbutton.core.extension.toHtml
import com.zenrovel.sdk.cashbutton.core.extension.toLocale
import com.zenrovel.sdk.cashbutton.core.extension.toInVisible
import com.zenrovel.sdk.cashbutton.core.widget.HeaderBaseView

internal class BankingAmountFragment : BankingBaseFragment(), View.OnClickListener {

    companion object {
        const val CODE = "00000"
        const val INDEX = 0
        const val NAME = "BankingAmountFragment"
        fun createInstance(): BankingAmountFragment {
            return BankingAmountFragment()
        }
    }

    /**
     * Read once at construction; later cash update events do not change this value or
     * transferableAmount.
     */
    private val currentBalance = AppDataStore.Cash.balance
    private val transferStepValue = 1_000
    private val transferExchangeRate = AppConstants.Setting.App.cashWithdraw.exchangeRate
    private val transferOnetimeLimitCash = AppConstants.Setting.App.cashWithdraw.onetimeLimit
    private val transferCommissionCash = AppConstants.Setting.App.cashWithdraw.commission

    /**
     * Cash needed for the smallest transfer, one step plus commission; with rate 1.0 and
     * commission 500 this is 1,500.
     */
    private val transferMinValue = (transferStepValue * transferExchangeRate).toInt() + transferCommissionCash
    /**
     * Cash cost of one 1,000-won step, used to count how many whole steps the balance covers.
     */
    private val transferUnit = (transferExchangeRate * 1_000).toInt()
    /**
     * Reads the fields declared above it, so it must stay declared after them; onViewCreated
     * recomputes it anyway.
     */
    private var transferableAmount = calcTransferableAmount()
    private var currentAmount: Int = 0

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.avtcb_ly_banking_amount_fragment, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<HeaderBaseView>(R.id.avt_cp_baf_header)
            .actionClose {
                parentActivity.close()
            }

        // Clears any amount left in the parent's transfer entity, so returning to this page starts
        // from zero.
        parentActivity.updateTransferEntity(
            transferAmount = 0,
            transferCash = 0
        )

        // The transferable amount is set before the current amount because bindTransferButton
        // compares against it to enable the plus button.
        this.setTransferableAmount(calcTransferableAmount())
        this.setCurrentAmount(0)

        requireView().findViewById<Button>(R.id.avt_cp_baf_button_next).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.avt_cp_baf_button_plus).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.avt_cp_baf_button_minus).setOnClickListener(this)

        requireView().findViewById<TextView>(R.id.avt_cp_baf_tv_transfer_ratio).text =
            getString(R.string.zenrovel_string_banking_transfer_ratio)
                .format(
                    ((1_000 * transferExchangeRate).toInt()).toLocale,
                    1_000.toLocale
                ).toHtml
        requireView().findViewById<TextView>(R.id.avt_cp_baf_tv_warning).text = getString(R.string.zenrovel_string_banking_warning_need_more_cash).format(
            transferMinValue.toLocale
        )
    }

    override fun receiveBalanceUpdate() {
        requireView().findViewById<HeaderBaseView>(R.id.avt_cp_baf_header)?.refreshBalance()
    }

    private fun bindTransferButton(amount: Int) {
        val transferRequiredAmountWithCommission = calcRequiredAmountWithCommission(amount)
        // The cap is a whole number of steps, so plus stays enabled below it and a last click
        // lands exactly on it.
        requireView().findViewById<Button>(R.id.avt_cp_baf_button_plus).isEnabled = (amount < transferableAmount)
        // Minus needs at least one step, so the amount cannot go below zero through this button.
        requireView().findViewById<Button>(R.id.avt_cp_baf_button_minus).isEnabled = (amount >= transferStepValue)
        requireView().findViewById<Button>(R.id.avt_cp_baf_button_next).apply {
            // Next needs a positive amount and enough balance to cover the converted amount plus
            // commission.
            isEnabled = (amount > 0) && (currentBalance >= transferRequiredAmountWithCommission)
            text = when {
                // Only a positive amount yields a positive total, so only then does the label
                // carry the won amount.
                transferRequiredAmountWithCommission > 0 -> "${amount.toLocale}원 ${getString(R.string.zenrovel_string_button_bank_transfer_with_cash)}"
                else -> getString(R.string.zenrovel_string_button_bank_transfer_with_cash)
            }
        }
    }

    private fun bindTransferInfo(amount: Int) {
        val transferRequiredAmount = calcRequiredAmount(amount)
        val transferRequiredAmountWithCommission = calcRequiredAmountWithCommission(amount)

        requireView().findViewById<TextView>(R.id.avt_cp_baf_tv_transfer_amount).text = getString(R.string.zenrovel_string_unit_won).format(amount)
        requireView().findViewById<TextView>(R.id.avt_cp_baf_tv_transfer_cash_info).text = getString(R.string.zenrovel_string_unit_cash_space).format(transferRequiredAmount)
        requireView().findViewById<TextView>(R.id.avt_cp_baf_tv_transfer_fee_info).text = getString(R.string.zenrovel_string_unit_cash_space).format(
            when {
                // The commission is shown only once an amount above zero is chosen.
                amount > 0 -> transferCommissionCash
                else -> 0
            }
        )
        requireView().findViewById<TextView>(R.id.avt_cp_baf_tv_transfer_total_info).text = getString(R.string.zenrovel_string_unit_cash_space).format(transferRequiredAmountWithCommission)
    }

    private fun calcRequiredAmount(amount: Int): Int {
        return if (amount > 0) (amount * transferExchangeRate).toInt() else 0
    }

    private fun calcRequiredAmountWithCommission(amount: Int): Int {
        return when {
            amount > 0 -> (amount * transferExchangeRate).toInt() + transferCommissionCash
            else -> 0
        }
    }

    /**
     * Subtracts the commission, counts the whole steps the rest covers, and converts back to won:
     * with rate 1.0, commission 500 and balance 5,700 this is (5,200 / 1,000) * 1,000 = 5,000.
     * Below transferMinValue it returns 0.
     */
    private fun calcTransferableAmount(): Int {
        val currentBalance = this.currentBalance
        return if (currentBalance >= transferMinValue) {
            ((currentBalance - transferCommissionCash) / transferUnit) * transferStepValue
        } else {
            0
        }
    }

    /**
     * Runs action only when the converted cash stays within the one-time limit. Otherwise it shows
     * a dialog whose OK disables plus, and the new amount is dropped, so currentAmount keeps its
     * old value.
     */
    private fun checkOnetimeLimitOverMessage(amount: Int, action: () -> Unit) {
        if (calcRequiredAmount(amount) > transferOnetimeLimitCash) {
            MessageDialogHelper.confirm(
                activity = parentActivity,
                message = getString(R.string.zenrovel_string_banking_transfer_message_over_limit).format(transferOnetimeLimitCash).toHtml,
                okAction = {
                    requireView().findViewById<Button>(R.id.avt_cp_baf_button_plus).isEnabled = false
                }
            ).show()
        } else {
            action()
        }
    }

    private fun executeNext() {
        // Passes the won amount and the total cash including commission, then asks the parent to
        // show the fragment at index 1.
        parentActivity.updateTransferEntity(
            transferAmount = currentAmount,
            transferCash = calcRequiredAmountWithCommission(currentAmount)
        )
        parentActivity.moveFragment(1)
    }

    private fun setCurrentAmount(amount: Int) {
        this@BankingAmountFragment.checkOnetimeLimitOverMessage(amount) {
            currentAmount = amount
            bindTransferButton(currentAmount)
            bindTransferInfo(currentAmount)
        }
    }

    private fun setTransferableAmount(amount: Int) {
        transferableAmount = amount
        requireView().findViewById<TextView>(R.id.avt_cp_baf_tv_hint).text = getString(R.string.zenrovel_string_banking_transferable_amount).format(transferableAmount)
        // Whether the warning shows depends on whether the balance allows any transfer at all.
        requireView().findViewById<TextView>(R.id.avt_cp_baf_tv_warning).toInVisible(transferableAmount <= 0)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.avt_cp_baf_button_next -> {
                // executeNext runs only from the verification helper's callback for the BANKING
                // action.
                VerifyAccountLinkHelper.verifyAccount(
                    activity = parentActivity,
                    actionType = VerifyAccountActionType.BANKING,
                    action = {
                        executeNext()
                    }
                )
            }
            R.id.avt_cp_baf_button_plus -> {
                setCurrentAmount(currentAmount + transferStepValue)
            }
            R.id.avt_cp_baf_button_minus -> {
                setCurrentAmount(currentAmount - transferStepValue)
            }
        }
    }

}
