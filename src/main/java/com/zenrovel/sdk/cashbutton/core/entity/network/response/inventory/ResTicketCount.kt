/*
 * Scans a JSON array of per-item counts and keeps only one item's count in cashTicketCount,
 * ignoring every other element.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory

import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.extension.until
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess

import org.json.JSONArray

internal class ResTicketCount : EnvelopeSuccess() {

    /**
     * Stays 0 when no element matches, and if several elements match, the last one in array order
     * wins.
     */
    var cashTicketCount = 0

    override fun makeBody(responseValue: String) {
        JSONArray(responseValue).until {
            val itemID = it.toStringValue("itemID")
            val count = it.toIntValue("count")
            // only the cash ticket item's count is kept
            if (itemID == "e1af96f44db641a2b718bfb1d558eba4") {
                cashTicketCount = count
            }
        }
    }
}
