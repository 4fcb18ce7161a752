/*
 * Parses a dashboard response body, which must be a JSON array, into a list of dashboard items.
 * The body is read by overriding EnvelopeSuccess's makeBody, and each object visited by the until
 * extension becomes one DashboardItemEntity appended to dashboardItems.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.app

import com.zenrovel.sdk.cashbutton.core.entity.base.DashboardItemType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.item.DashboardItemEntity
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.extension.until
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONArray
import org.json.JSONObject

internal class ResDashboard : EnvelopeSuccess() {

    /**
     * The list is only ever added to, never cleared, so calling makeBody twice on one instance
     * keeps the first items and appends the second set.
     */
    var dashboardItems: MutableList<DashboardItemEntity> = mutableListOf()
        private set

    override fun makeBody(responseValue: String) {
        // The type key is read twice: it is kept raw as type, and it is also mapped through
        // DashboardItemType.from into itemType.
        JSONArray(responseValue).until { it: JSONObject ->
            this.dashboardItems.add(
                DashboardItemEntity(
                    type = it.toStringValue("type"),
                    id = it.toStringValue("id"),
                    name = it.toStringValue("name"),
                    imageUrl = it.toStringValue("imageUrl"),
                    cash = it.toIntValue("cash"),
                    itemType = DashboardItemType.from(it.toStringValue("type"))
                )
            )
        }
    }
}
