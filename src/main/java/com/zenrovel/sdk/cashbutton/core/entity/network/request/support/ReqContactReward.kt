/*
 * Builds the body for a contact request tied to an advertisement. It sends the user's name, phone,
 * title and contents with app, user and device identifiers read at call time. The optional contact
 * ID and state are added only when set.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.request.support

import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeReuqest

/**
 * contactID and state default to null, but phoneNumber and userName follow them without defaults.
 * Skipping the two optionals therefore requires passing the later arguments by name.
 */
internal class ReqContactReward constructor(
    private val deviceADID: String,
    private val advertiseID: String,
    private val title: String,
    private val contents: String,
    private val contactID: String? = null,
    private val state: Int? = null,
    private val phoneNumber: String,
    private val userName: String,
) : IEnvelopeReuqest {

    override fun getBodyArgs(): HashMap<String, Any> {
            val appID: String = CashButtonConfig.appID
            val userID: String = AppConstants.Account.userID
            val androidID: String = AppConstants.Device.androidID
            return hashMapOf<String, Any>().apply {
                this["appID"] = appID
                this["userID"] = userID
                this["advertiseID"] = advertiseID
                this["deviceID"] = androidID
                this["deviceADID"] = deviceADID
                this["userName"] = userName
                // The phone number goes out under the key "phone", not under the parameter's name.
                this["phone"] = phoneNumber
                this["title"] = title
                this["contents"] = contents
                // The map's value type is non-null Any, so a null field is left out rather than
                // stored. The label reaches the private val property, which lets the null check
                // smart-cast.
                if (this@ReqContactReward.contactID != null) {
                    this["contactID"] = this@ReqContactReward.contactID
                }
                if (this@ReqContactReward.state != null) {
                    this["state"] = this@ReqContactReward.state
                }
            }
        }
}
