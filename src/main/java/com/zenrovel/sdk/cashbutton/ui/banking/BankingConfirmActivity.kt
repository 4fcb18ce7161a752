/*
 * Runs a withdrawal as a chain of three server calls, each started from the previous one's
 * success. getBanks fills the bank grid when the screen opens. The transfer button runs
 * getRealName, and its success runs postTransfer. Every step reads and writes the one
 * BankingTransferEntity, so the bank, the account number and the checked holder name must all be
 * in it before the transfer request is built. Every callback returns early once the activity is
 * finishing; otherwise it first dismisses the shared loading dialog. A cash update event only
 * refreshes the header balance.
 */
package com.zenrovel.sdk.cashbutton.ui.banking

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.banking.BankingRecentlyEntity
import com.zenrovel.sdk.cashbutton.core.entity.banking.BankingTransferEntity
import com.zenrovel.sdk.cashbutton.core.entity.base.ActivityTransitionType
import com.zenrovel.sdk.cashbutton.core.entity.network.request.banking.ReqRealName
import com.zenrovel.sdk.cashbutton.core.entity.network.request.banking.ReqTransfer
import com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.ResBanksEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.ResRealNameEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.ResTransferEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.item.BankItemEntity
import com.zenrovel.sdk.cashbutton.core.entity.parcel.BankingProductParcel
import com.zenrovel.sdk.cashbutton.core.extension.extraParcel
import com.zenrovel.sdk.cashbutton.core.extension.setOnClickWithDebounce
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.startResult
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiBanking
import com.zenrovel.sdk.cashbutton.core.widget.FlexImageView
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyBankingConfirmActivityBinding
import com.zenrovel.sdk.cashbutton.ui.base.AppBaseActivity

/**
 * Confirm step of a bank withdrawal: the product picked in BankingMainActivity fixes won and cash;
 * here the bank and account are chosen, the account holder is checked with ApiBanking.getRealName,
 * and ApiBanking.postTransfer sends the money. Success stores the new balance and the account
 * (recent accounts) and opens BankingCompleteActivity.
 */
internal class BankingConfirmActivity : AppBaseActivity<AvtcbLyBankingConfirmActivityBinding>() {

    /**
     * NAME and CODE are plain constants of this screen. REQUEST_CODE is the code the caller
     * receives this screen's result under.
     */
    companion object {
        const val NAME = "BankingConfirmActivity"
        const val CODE = "00000"

        /**
         * Request Code for ActivityResult
         */
        const val REQUEST_CODE = 30002

        /**
         * The screen is opened through startResult with REQUEST_CODE, so the calling screen gets
         * this screen's result back. The optional bundle is passed through unchanged.
         */
        fun start(activity: Activity, parcel: BankingProductParcel, bundle: Bundle?) {
            activity.startResult(
                Intent(activity, BankingConfirmActivity::class.java).apply {
                    // With CLEAR_TOP, an instance already on the task stack is brought forward and
                    // the activities above it are closed, instead of a second copy being stacked.
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    putExtra(BankingProductParcel.NAME, parcel)
                },
                REQUEST_CODE,
                ActivityTransitionType.NONE.value,
                bundle
            )
        }
    }

    /**
     * This one object carries the withdrawal through every step. onCreate fills won and cash,
     * updateBank fills the bank fields, and the button fills the account number. The real-name
     * answer overwrites bank code, account number and holder name.
     */
    private val transferEntity = BankingTransferEntity()
    /**
     * This stays null until getBanks succeeds, so the grid is empty while banks load or after a
     * failure.
     */
    private var bankListAdapter: BankListAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.avtCpBcaHeader.actionClose {
            this.supportFinishAfterTransition()
        }
        // Without the product parcel there is no amount to send. The toast's callback finishes the
        // screen, and the return skips all of the setup below.
        val parcel = extraParcel<BankingProductParcel>(BankingProductParcel.NAME)
        if (parcel == null) {
            showToast(R.string.zenrovel_string_message_error_common) { this.finish() }
            return
        }
        // Won and cash come only from the chosen product and are never edited here, so the
        // transfer request always uses the product's pair.
        transferEntity.won = parcel.won
        transferEntity.cash = parcel.cash
        glider.load(parcel.iconUrl).into(binding.avtCpBcaIvIcon)
        binding.avtCpBcaIvIcon.setBackgroundResource(parcel.iconBgResId)
        binding.avtCpBcaTvWon.text = parcel.name
        // The product's cash is put into the screen's format string.
        binding.avtCpBcaTvCash.text = getString(R.string.zenrovel_string_banking_product_cash).format(parcel.cash)

        // The last account used is offered again; picking another bank clears it.
        PrefRepository.BankTransfer.recentlies.firstOrNull()?.let { recently ->
            updateBank(recently.bankCode, recently.bankName, recently.bankIcon, recently.imageUrl)
            // The stored account number is filled in together with its bank, so the user can press
            // transfer at once.
            binding.avtCpBcaEtAccountNumber.setText(recently.bankAccountNumber)
        }
        // Banks are shown three per row.
        binding.avtCpBcaRcvBankList.layoutManager = GridLayoutManager(this, 3)
        // Debouncing keeps a quick second tap from starting a second real-name and transfer chain
        // while the first one is still running.
        binding.avtCpBcaButtonTransfer.setOnClickWithDebounce {
            // The number is read again on every press and trimmed, so an input made only of spaces
            // counts as empty.
            transferEntity.accountNumber = binding.avtCpBcaEtAccountNumber.text.toString().trim()
            // The checks run in order and the first match wins. Example: cash 5000 with a balance
            // of 3000 shows the need-more-cash toast with both numbers, and nothing is sent, even
            // if no bank is chosen.
            when {
                transferEntity.cash > AppDataStore.Cash.balance ->
                    showToast(getString(R.string.zenrovel_string_banking_warning_need_more_cash).format(transferEntity.cash, AppDataStore.Cash.balance))
                transferEntity.bankCode.isEmpty() || transferEntity.accountNumber.isEmpty() ->
                    showToast(R.string.zenrovel_string_enter_your_bank_account_number)
                else -> requestAccountRealName()
            }
        }
        // Banks are requested only after the recent account has been restored, so that onSuccess
        // can mark that account's bank as selected in the grid.
        requestBanks()
    }

    /**
     * Changing the bank empties accountName, so a holder name checked for the previous bank can
     * never go into a transfer. The name line shows the bank name until a new real-name answer
     * replaces it.
     */
    private fun updateBank(bankCode: String, bankName: String, bankIcon: String, imageUrl: String) {
        transferEntity.bankCode = bankCode
        transferEntity.bankName = bankName
        transferEntity.bankIcon = bankIcon
        transferEntity.imageUrl = imageUrl
        transferEntity.accountName = ""
        binding.avtCpBcaTvAccountName.text = bankName
    }

    /**
     * The loading dialog stays up until getBanks answers, either way.
     */
    private fun requestBanks() {
        loadingDialog.show()
        ApiBanking.getBanks(object : IEnvelopeCallback<ResBanksEntity> {
            override fun onFailure(failure: EnvelopeFailure) {
                if (isFinishing) return
                loadingDialog.dismiss()
                // Without a bank list no bank can be chosen, so closing the error dialog also
                // finishes the screen.
                failure.showDialog(this@BankingConfirmActivity) { finish() }
            }

            override fun onSuccess(success: ResBanksEntity) {
                if (isFinishing) return
                loadingDialog.dismiss()
                // Banks out of service are not offered.
                val banks = success.bankList.filter { it.status }
                // A bank is selected only when its code equals the code already in transferEntity,
                // that is, the restored recent account. With no recent account, bankCode is empty
                // and no bank is selected.
                banks.forEach { it.isSelected = it.bankCode == transferEntity.bankCode }
                bankListAdapter = BankListAdapter(banks)
                binding.avtCpBcaRcvBankList.adapter = bankListAdapter
            }
        })
    }

    /** The server answers with the holder's name; its values replace the ones entered. */
    private fun requestAccountRealName() {
        // The dialog is shown here and dismissed in either callback. On success requestTransfer
        // shows it again straight away.
        loadingDialog.show()
        ApiBanking.getRealName(
            ReqRealName(bankCode = transferEntity.bankCode, accountNumber = transferEntity.accountNumber),
            object : IEnvelopeCallback<ResRealNameEntity> {
                override fun onFailure(failure: EnvelopeFailure) {
                    if (isFinishing) return
                    loadingDialog.dismiss()
                    // A failed check keeps the screen open and the entered data in place, so the
                    // user can correct the account and press again.
                    failure.showDialog(this@BankingConfirmActivity)
                }

                override fun onSuccess(success: ResRealNameEntity) {
                    if (isFinishing) return
                    loadingDialog.dismiss()
                    transferEntity.bankCode = success.bankCode
                    transferEntity.accountNumber = success.accountNumber
                    transferEntity.accountName = success.accountName
                    // The holder name the server returned is shown inside the target-account
                    // format string, so the user sees whose account gets the money.
                    binding.avtCpBcaTvAccountName.text = String.format(
                        getString(R.string.zenrovel_string_banking_transfer_target_account_name),
                        success.accountName
                    )
                    // The transfer is sent only when transferEntity.isValid holds after the server
                    // values are written. Otherwise a generic error toast appears and nothing is
                    // sent.
                    if (transferEntity.isValid) {
                        requestTransfer()
                    } else {
                        showToast(R.string.zenrovel_string_message_error_common)
                    }
                }
            }
        )
    }

    private fun requestTransfer() {
        loadingDialog.show()
        // Every field of the request comes from transferEntity as the real-name answer left it,
        // not from the input field.
        ApiBanking.postTransfer(
            ReqTransfer(
                bankCode = transferEntity.bankCode,
                accountNumber = transferEntity.accountNumber,
                accountName = transferEntity.accountName,
                won = transferEntity.won,
                cash = transferEntity.cash
            ),
            object : IEnvelopeCallback<ResTransferEntity> {
                override fun onFailure(failure: EnvelopeFailure) {
                    if (isFinishing) return
                    loadingDialog.dismiss()
                    // A failed transfer shows the error and stays on the screen, and the stored
                    // balance and recent accounts are left unchanged.
                    failure.showDialog(this@BankingConfirmActivity)
                }

                override fun onSuccess(success: ResTransferEntity) {
                    if (isFinishing) return
                    loadingDialog.dismiss()
                    // The balance comes from the server, not from a local subtraction.
                    AppDataStore.Cash.updateValue(cash = success.balance)
                    // The account is saved with the values the server checked, including the
                    // holder name. The next opening of this screen reads its first recent entry
                    // from here.
                    PrefRepository.BankTransfer.addRecentlyAccount(
                        BankingRecentlyEntity(
                            transferEntity.bankCode,
                            transferEntity.bankName,
                            transferEntity.bankIcon,
                            transferEntity.imageUrl,
                            transferEntity.accountName,
                            transferEntity.accountNumber
                        )
                    )
                    // The completion screen is opened with true after the balance and recent
                    // account are stored.
                    BankingCompleteActivity.start(this@BankingConfirmActivity, true)
                }
            }
        )
    }

    /**
     * Only the cash update action is handled here; it redraws the header balance. Every other
     * action is left to the base class.
     */
    override fun onReceiveFlower(actionName: String) {
        super.onReceiveFlower(actionName)
        when (actionName) {
            Flower.ACTION_NAME_CASH_UPDATE -> binding.avtCpBcaHeader.refreshBalance()
        }
    }

    /**
     * Rows hold the BankItemEntity objects themselves. Selection is stored in each item's
     * isSelected, so redrawing a row always shows its current state.
     */
    inner class BankListAdapter(private val bankList: List<BankItemEntity>) :
        RecyclerView.Adapter<BankListAdapter.ItemViewHolder>() {
        override fun getItemCount(): Int = bankList.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder = ItemViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.avtcb_ly_list_row_banking_bank, parent, false)
        )

        override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
            holder.bindView(bankList[position])
        }

        inner class ItemViewHolder(private val containerView: View) : RecyclerView.ViewHolder(containerView) {
            fun bindView(item: BankItemEntity) {
                // A tap clears every item's selection and sets this one, then redraws all rows so
                // that only one border is marked. updateBank resets the holder name, and the
                // account number is emptied because it belonged to the bank chosen before.
                containerView.setOnClickListener {
                    bankList.forEach { it.isSelected = false }
                    item.isSelected = true
                    notifyDataSetChanged()
                    updateBank(item.bankCode, item.name, item.iconUrl, item.imageUrl)
                    binding.avtCpBcaEtAccountNumber.setText("")
                }
                // Views are looked up on every bind, because the holder keeps only the row's root
                // view.
                val logo = containerView.findViewById<FlexImageView>(R.id.avt_cp_lrbb_iv_logo)
                val name = containerView.findViewById<TextView>(R.id.avt_cp_lrbb_tv_name)
                // The logo when the bank has one, the name otherwise.
                if (item.imageUrl.isNotEmpty()) {
                    name.visibility = View.GONE
                    logo.visibility = View.VISIBLE
                    // Both branches set both views' visibility. A recycled row that last showed a
                    // logo therefore never keeps a stale name, and the reverse is true as well.
                    glider.load(item.imageUrl).into(logo)
                } else {
                    name.visibility = View.VISIBLE
                    logo.visibility = View.GONE
                    name.text = item.name
                }
                // The selected bank gets one outline drawable and every other bank the other one;
                // the drawable is set on every bind.
                containerView.findViewById<ImageView>(R.id.avt_cp_lrbb_view_is_select).setBackgroundResource(
                    if (item.isSelected) R.drawable.avtcb_shp_ol_rect_0091ea else R.drawable.avtcb_shp_ol_rect_dfe4e9
                )
            }
        }
    }
}
