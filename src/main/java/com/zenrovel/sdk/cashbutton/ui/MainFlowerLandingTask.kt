/*
 * Handles a landing intent for the main flower by reading a BroadcastDataParcel from the intent
 * extras under "parcel:broadcast" and acting on its landing type and detail. Notification landings
 * with one of four known detail strings open the cash button sheet if it is hidden. Depending on
 * the detail, they may then open the roulette list, a cash box toast or a permission dialog. Any
 * other landing type goes to LandingHelper.executeLanding. Missing extras, a missing parcel or an
 * unknown notification detail do nothing.
 */
package com.zenrovel.sdk.cashbutton.ui

import android.content.Intent
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.LandingHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.AppLandingType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.BroadcastDataParcel
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.widget.dialog.CashPopPermissionDialog
import com.google.android.material.bottomsheet.BottomSheetBehavior

internal class MainFlowerLandingTask(
    private val flower: CashButtonLayout.MainFlower,
    private val intent: Intent,
) : Runnable {
    override fun run() {
        intent.extras?.let { bundle ->
            bundle.getParcelable<BroadcastDataParcel>("parcel:broadcast")?.run {
                if (this.landingType == AppLandingType.FROM_NOTIFICATION) {
                    if (this.landingDetail == "Zenrovel.Notify.Action.Button.Aquire") {
                        // In every branch actionCashButton is called only from STATE_HIDDEN, so a
                        // landing while the sheet is already showing does not touch the sheet.
                        if (flower.layout.bottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN) {
                            flower.layout.actionCashButton()
                        }
                    } else if (this.landingDetail == "Zenrovel.Notify.Action.Ticket") {
                        // Here the roulette list is started before the hidden check, unlike the
                        // other branches, which handle the sheet first.
                        flower.layout.startRouletteListActivity()
                        if (flower.layout.bottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN) {
                            flower.layout.actionCashButton()
                        }
                    } else if (this.landingDetail == "Zenrovel.Notify.Action.CashBox.Not_Available") {
                        if (flower.layout.bottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN) {
                            flower.layout.actionCashButton()
                        }

                        // The toast is shown only when the cash box reports unavailable, after the
                        // sheet step.
                        if (!AppDataStore.CashBox.isAvailable()) {
                            flower.layout.activity.showToast(
                                R.string.zenrovel_string_cash_box_toast_is_not_available_info_message
                            )
                        }
                    } else if (this.landingDetail == "Zenrovel.Notify.Action.CashPop.Permission") {
                        if (flower.layout.bottomSheetBehavior.state == BottomSheetBehavior.STATE_HIDDEN) {
                            flower.layout.actionCashButton()
                        }

                        // The new dialog is stored in the layout's cashPopPermissionDialog field,
                        // replacing any earlier reference, and shown through that field.
                        flower.layout.cashPopPermissionDialog = CashPopPermissionDialog(flower.layout.activity)
                        flower.layout.cashPopPermissionDialog?.show()
                    }
                } else {
                    LandingHelper.executeLanding(flower.layout.activity, this.landingType, this.landingDetail)
                }
            }
        }
    }
}
