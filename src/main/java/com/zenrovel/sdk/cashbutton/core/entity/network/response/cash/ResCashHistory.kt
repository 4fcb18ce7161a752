/*
 * Parses a cash-history response: makeBody reads the totals and turns each entry of the history
 * array into a HistoryCashEntity, which callers read through history. button and totalCount are
 * overwritten on every call, while entries pile up across calls.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.cash

import com.zenrovel.sdk.cashbutton.core.entity.base.CashHistoryRelationType
import com.zenrovel.sdk.cashbutton.core.entity.base.CashHistoryType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.item.HistoryCashEntity
import com.zenrovel.sdk.cashbutton.core.extension.toDateTimeValue
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toJSONArrayValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.extension.until
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess

import org.json.JSONObject

class ResCashHistory : EnvelopeSuccess() {
    /**
     * Taken from the "button" key; like totalCount it is 0 until makeBody runs.
     */
    var button = 0
        private set
    var totalCount = 0
        private set
    /**
     * Entries are only ever appended, never cleared, so a second makeBody call adds onto the
     * first. history hands back this same list typed as read-only.
     */
    private val historyList = mutableListOf<HistoryCashEntity>()
    val history: List<HistoryCashEntity> get() = historyList
    override fun makeBody(responseValue: String) {
        // apply makes the JSONObject the receiver, so the labelled this@ResCashHistory is needed
        // to reach this class's fields.
        JSONObject(responseValue).apply {
            this@ResCashHistory.totalCount = this.toIntValue("totalCount")
            this@ResCashHistory.button = this.toIntValue("button")
            // If toJSONArrayValue gives null, the safe call skips the loop and earlier entries
            // stay; the numeric type and relationType go through each enum's from mapping.
            this.toJSONArrayValue("history")?.until { o ->
                this@ResCashHistory.historyList.add(
                    HistoryCashEntity(
                        cash = o.toIntValue("cash"),
                        balance = o.toIntValue("balance"),
                        historyType = CashHistoryType.from(o.toIntValue("type")),
                        historyRelationType = CashHistoryRelationType.from(o.toIntValue("relationType")),
                        subject = o.toStringValue("subject"),
                        description = o.toStringValue("description"),
                        createDateTime = o.toDateTimeValue("createDateTime")
                    )
                )
            }
        }
    }
}
