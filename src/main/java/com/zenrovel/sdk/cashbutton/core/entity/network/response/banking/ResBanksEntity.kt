/*
 * Parses a top-level JSON array of banks into bankList, building one BankItemEntity per element
 * from five keyed values. The list is created empty with the object, and makeBody only appends to
 * it.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.banking

import com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.item.BankItemEntity
import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.extension.until
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONArray

class ResBanksEntity : EnvelopeSuccess() {

    /**
     * makeBody adds without clearing, so entries from each call pile up in this list.
     */
    val bankList: MutableList<BankItemEntity> = mutableListOf()

    override fun makeBody(responseValue: String) {
        // JSONArray throws a JSONException when responseValue is not a JSON array; bankItem is
        // read by key, so each element is treated as an object.
        JSONArray(responseValue).until { bankItem ->
            bankList.add(
                BankItemEntity(
                    bankCode = bankItem.toStringValue("bankCode"),
                    name = bankItem.toStringValue("name"),
                    status = bankItem.toBooleanValue("status"),
                    imageUrl = bankItem.toStringValue("imageUrl"),
                    iconUrl = bankItem.toStringValue("iconUrl")
                )
            )
        }
    }
}
