/*
 * Parses a JSON object body that holds a products array plus maintenance fields. makeBody first
 * appends one ProductItemEntity per array element to productList, then builds inspect from the
 * top-level available and maintenanceMsg keys. inspect is lateinit, so reading it before makeBody
 * has finished throws UninitializedPropertyAccessException.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.banking

import com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.item.InspectEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.item.ProductItemEntity
import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.extension.until
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONObject

class ResProductEntity : EnvelopeSuccess() {

    val productList: MutableList<ProductItemEntity> = mutableListOf()
    lateinit var inspect: InspectEntity
        private set

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).let { jsonData ->
            // products data
            jsonData.getJSONArray("products").until {
                // Arguments are passed by position, so this order must follow ProductItemEntity's
                // constructor parameters.
                productList.add(
                    ProductItemEntity(
                        it.toStringValue("name"),
                        it.toIntValue("won"),
                        it.toIntValue("cash"),
                        it.toStringValue("iconUrl")
                    )
                )
            }

            // inspect data
            inspect = InspectEntity(
                available = jsonData.toBooleanValue("available"),
                maintenanceMsg = jsonData.toStringValue("maintenanceMsg")
            )
        }
    }
}
