/*
 * Turns JSON records of recent bank-transfer accounts into BankingRecentlyEntity items, appending
 * them to a list that the caller owns and passes in.
 */
package com.zenrovel.sdk.cashbutton.core.repository.local

import com.zenrovel.sdk.cashbutton.core.entity.banking.BankingRecentlyEntity
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import org.json.JSONObject

internal class BankTransferRecentlyAccountReader(private val list: ArrayList<BankingRecentlyEntity>) :
    (Int, JSONObject) -> Unit {
    override fun invoke(index: Int, json: JSONObject) {
        // Any index above 1 is skipped, so calls with indexes 0, 1 and 2 add two entries. Entries
        // are not deduplicated, and each field is read with toStringValue by its key.
        if (index > 1) return
        list.add(
            BankingRecentlyEntity(
                bankCode = json.toStringValue("bankCode"),
                bankName = json.toStringValue("bankName"),
                bankIcon = json.toStringValue("bankIcon"),
                imageUrl = json.toStringValue("imageUrl"),
                bankAccountName = json.toStringValue("bankAccountName"),
                bankAccountNumber = json.toStringValue("bankAccountNumber")
            )
        )
    }
}
