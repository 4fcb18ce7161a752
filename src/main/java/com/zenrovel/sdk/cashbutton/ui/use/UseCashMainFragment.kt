/*
 * Builds the main cash-use screen as a grid of menu tiles, one for each feature the app settings
 * turn on, under a header that can close the parent activity and show the balance. onViewCreated
 * checks four flags of AppConstants.Setting.AppInfo in a fixed order: pick, purchase, transfer and
 * exchange. It builds each enabled tile through makeMenuView and appends it to the grid, so the
 * grid order follows that check order. Every tile starts its feature's activity with a
 * UseCashParcel whose isCloseAffectEntire is true. The parent calls receiveBalanceUpdate to push
 * new balance figures into the header.
 */
package com.zenrovel.sdk.cashbutton.ui.use

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.parcel.UseCashParcel
import com.zenrovel.sdk.cashbutton.core.extension.getToPX
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyUseCashMainFragmentBinding
import com.zenrovel.sdk.cashbutton.ui.banking.BankingMainActivity
import com.zenrovel.sdk.cashbutton.ui.exchange.ExchangeMainActivity
import com.zenrovel.sdk.cashbutton.ui.main.MainBaseFragment
import com.zenrovel.sdk.cashbutton.ui.pick.PickMainActivity
import com.zenrovel.sdk.cashbutton.ui.purchase.PurchaseMainActivity

internal class UseCashMainFragment : MainBaseFragment<AvtcbLyUseCashMainFragmentBinding>() {
    companion object {
        const val CODE = "00000"
        const val NAME = "UseCashMainFragment"
        internal fun createInstance() = UseCashMainFragment()
    }

    /**
     * Inflates one tile and fills in its icon, title and description. The tile is inflated without
     * a parent, so the root layout params from the XML are dropped and must be set here before the
     * tile is added to the grid.
     */
    private fun makeMenuView(icon: Int, title: String, description: String): View {
        val menuView = LayoutInflater.from(context)
            .inflate(R.layout.avtcb_ly_list_row_use_cash_menu, null)
        menuView.findViewById<ImageView>(R.id.avt_cp_lrucm_iv).setImageResource(icon)
        menuView.findViewById<TextView>(R.id.avt_cp_lrucm_tv_title).text = title
        menuView.findViewById<TextView>(R.id.avt_cp_lrucm_tv_description).text = description

        // Each tile is a fixed square of 150 units converted with getToPX, with a margin of 6
        // converted units on every side, so the spacing between neighbouring tiles is 12.
        val layoutParams = RelativeLayout.LayoutParams(150.getToPX().toInt(), 150.getToPX().toInt())
        layoutParams.setMargins(6.getToPX().toInt(), 6.getToPX().toInt(), 6.getToPX().toInt(), 6.getToPX().toInt())
        menuView.layoutParams = layoutParams
        return menuView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.avtCpUcmfHeader.actionClose {
            parentActivity.actionClose()
        }

        // A flag that is off adds no tile, so with all four off the grid stays empty and only the
        // header is shown.
        AppConstants.Setting.AppInfo.apply {
            if (this.usePick) {
                val title = getString(R.string.zenrovel_string_use_cash_pick_menu_title)
                val description = getString(R.string.zenrovel_string_use_cash_pick_menu_description)
                val menuView = makeMenuView(R.drawable.avtcb_ic_pick, title, description)
                menuView.setOnClickListener {
                    // Every menu passes this same parcel; only the activity that is started
                    // differs.
                    PickMainActivity.start(parentActivity, UseCashParcel(isCloseAffectEntire = true))
                }
                binding.avtCpUcmfLyGrid.addView(menuView)
            }
            if (this.usePurchase) {
                val title = getString(R.string.zenrovel_string_use_cash_purchase_menu_title)
                val description =
                    getString(R.string.zenrovel_string_use_cash_purchase_menu_description)
                val menuView = makeMenuView(R.drawable.avtcb_ic_purchase, title, description)
                menuView.setOnClickListener {
                    PurchaseMainActivity.start(parentActivity, UseCashParcel(isCloseAffectEntire = true))
                }
                binding.avtCpUcmfLyGrid.addView(menuView)
            }
            if (this.useTransfer) {
                val title = getString(R.string.zenrovel_string_use_cash_transfer_menu_title)
                val description = getString(R.string.zenrovel_string_use_cash_transfer_menu_description)
                val menuView = makeMenuView(R.drawable.avtcb_ic_banking, title, description)
                menuView.setOnClickListener {
                    BankingMainActivity.start(parentActivity, UseCashParcel(isCloseAffectEntire = true))
                }
                binding.avtCpUcmfLyGrid.addView(menuView)
            }
            if (this.useExchange) {
                val currencyName = this.currencyName
                // Only the exchange tile formats its strings, inserting currencyName into both the
                // title and the description.
                val title = getString(R.string.zenrovel_string_use_cash_exchange_menu_title, currencyName)
                val description =
                    getString(R.string.zenrovel_string_use_cash_exchange_menu_description, currencyName)
                val menuView = makeMenuView(R.drawable.avtcb_ic_exchange, title, description)
                menuView.setOnClickListener {
                    ExchangeMainActivity.start(parentActivity, UseCashParcel(isCloseAffectEntire = true))
                }
                binding.avtCpUcmfLyGrid.addView(menuView)
            }
        }
    }

    override fun receiveBalanceUpdate() {
        // Only the header's balance is refreshed here; the tiles show no balance figures and are
        // not rebuilt.
        binding.avtCpUcmfHeader.refreshBalance()
    }

}
