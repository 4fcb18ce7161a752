/*
 * Shows the last banking page, at index 4. Its button opens the main screen on the offerwall tab,
 * and a cash update event refreshes the balance in its small header.
 */
package com.zenrovel.sdk.cashbutton.ui.banking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.MainParcel
import com.zenrovel.sdk.cashbutton.core.widget.HeaderSmallView
import com.zenrovel.sdk.cashbutton.ui.main.MainActivity

internal class BankingCompleteFragment : BankingBaseFragment() {

    companion object {
        const val CODE = "00000"
        const val INDEX = 4
        const val NAME = "BankingCompleteFragment"
        fun createInstance(): BankingCompleteFragment {
            return BankingCompleteFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.avtcb_ly_banking_complete_fragment, null)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(R.id.avt_cp_bcf_button_move)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    // Starts the main screen from the parent banking activity with isClearTop set
                    // to true.
                    MainActivity.start(
                        activity = parentActivity,
                        mainParcel = MainParcel(BottomTabMenuType.OFFERWALL),
                        isClearTop = true
                    )
                }
            })
    }

    override fun receiveBalanceUpdate() {
        // The ?. skips the refresh when the layout has no such header, while requireView itself
        // throws if the fragment has no view.
        requireView().findViewById<HeaderSmallView>(R.id.avt_cp_bcf_header)?.refreshBalance()
    }

}
