/*
 * Turns the inquiry body into ContactRewardItemEntity rows collected in contactRewardList, which
 * callers read after makeBody has run.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.support

import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.item.ContactRewardItemEntity
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.extension.until
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONArray

// The user's missing-reward inquiries (a JSON array), in server order.
internal class ResContactRewardList : EnvelopeSuccess() {
    val contactRewardList: MutableList<ContactRewardItemEntity> = mutableListOf()

    /**
     * A body that is not a JSON array makes the JSONArray constructor throw JSONException.
     * Non-object elements are skipped, and missing fields become empty strings or 0, so state and
     * resultMsgType read 0 when absent.
     */
    override fun makeBody(rawValue: String) {
        JSONArray(rawValue).until {
            contactRewardList.add(
                ContactRewardItemEntity(
                    contactID = it.toStringValue("contactID"),
                    advertiseID = it.toStringValue("advertiseID"),
                    title = it.toStringValue("title"),
                    state = it.toIntValue("state"),
                    resultMsgType = it.toIntValue("resultMsgType"),
                    customMsg = it.toStringValue("customMsg")
                )
            )
        }
    }
}
