/*
 * Shows the account-number step of a bank transfer flow, whose data lives in the parent activity's
 * transfer entity. Typing updates the Next button's enabled state, and the keyboard Done key
 * reuses that button's click. A click stores the trimmed number and then asks the server for the
 * account holder's name. On success, the server's bank code, number and name replace the entity's
 * values and the flow moves to step 3. The header's back action returns to step 1.
 */
package com.zenrovel.sdk.cashbutton.ui.banking

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.network.request.banking.ReqRealName
import com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.ResRealNameEntity
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showDialog
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiBanking
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView

internal class BankingAccountFragment : BankingBaseFragment(), TextWatcher, TextView.OnEditorActionListener, View.OnClickListener {

    companion object {
        const val NAME = "BankingAccountFragment"
        /**
         * Step 2 sits between the steps this fragment moves to: 1 on back and 3 on success.
         */
        const val INDEX = 2
        const val CODE = "00000"

        fun createInstance(): BankingAccountFragment {
            return BankingAccountFragment()
        }
    }

    //for TextWatcher
    override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, end: Int) {
    }

    override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {
        val string = sequence.toString().trim()
        // Runs on every edit, so the button state follows the current text.
        requireView().findViewById<Button>(R.id.avt_cp_banf_button_next).also {
            // Needs more than 6 characters after trimming. For example, "1234567" enables the
            // button, while " 123456 " stays disabled.
            it.isEnabled = string.length > 6
        }
    }

    override fun afterTextChanged(s: Editable?) {
    }

    //for TextView.OnEditorActionListener, to handle the keyboard "done" action
    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (actionId) {
            EditorInfo.IME_ACTION_DONE -> {
                val button = requireView().findViewById<Button>(R.id.avt_cp_banf_button_next)
                // Checking the enabled state stops Done from submitting text the watcher has
                // rejected.
                if (button.isEnabled) {
                    requireView().findViewById<Button>(R.id.avt_cp_banf_button_next).performClick()
                }
            }
            else -> {}
        }
        // Returning false leaves the action unconsumed, so the editor's default handling still
        // applies.
        return false
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.avt_cp_banf_button_next -> {
                val string = requireView().findViewById<EditText>(R.id.avt_cp_banf_et_account_number).text.toString().trim()
                // This must come before the request, because requestAccountRealName reads the
                // number back from the transfer entity.
                parentActivity.updateTransferEntity(accountNumber = string)
                requestAccountRealName()
            }
        }
    }

    private fun requestAccountRealName() {
        val request = ReqRealName(bankCode = parentActivity.transferEntity.bankCode, accountNumber = parentActivity.transferEntity.accountNumber)
        loadingDialog.show()
        ApiBanking.getRealName(request, object : IEnvelopeCallback<ResRealNameEntity> {
            override fun onFailure(failure: EnvelopeFailure) {
                // The callback can arrive after the fragment is gone, so the dialog work runs only
                // while the fragment is available.
                if (isAvailable) {
                    loadingDialog.dismiss()
                    failure.showDialog(parentActivity)
                }
            }

            override fun onSuccess(success: ResRealNameEntity) {
                if (isAvailable) {
                    loadingDialog.dismiss()
                    // The server's values overwrite what the user entered.
                    parentActivity.updateTransferEntity(
                        bankCode = success.bankCode,
                        accountNumber = success.accountNumber,
                        accountName = success.accountName
                    )
                    // The flow moves forward only on success. A failure shows a dialog and keeps
                    // the user on this step.
                    parentActivity.moveFragment(3)
                }
            }
        })
    }

    //lifecycle
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.avtcb_ly_banking_account_number_fragment, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<HeaderSmallView>(R.id.avt_cp_banf_header).also {
            it.actionBack {
                parentActivity.moveFragment(1)
            }
        }
        requireView().findViewById<EditText>(R.id.avt_cp_banf_et_account_number).also {
            it.addTextChangedListener(this)
            it.setOnEditorActionListener(this)
            // The watcher is added first, so pre-filling a stored number also sets the button
            // state when the user returns to this step.
            it.setText(parentActivity.transferEntity.accountNumber)
        }
        requireView().findViewById<Button>(R.id.avt_cp_banf_button_next).also {
            it.setOnClickListener(this)
        }
    }

    override fun receiveBalanceUpdate() {
        // Refreshes the header's balance display when the base class reports a balance change.
        requireView().findViewById<HeaderSmallView>(R.id.avt_cp_banf_header)?.refreshBalance()
    }
}
