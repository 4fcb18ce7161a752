/*
 * Carries the date filters and paging of a cash-history request and supplies them as body
 * arguments.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.cash

import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeReuqest

class ReqCashHistory(
    var year: Int = 0,
    var month: Int = 0,
    var date: Int = 0,
    var page: Int = 1,
    var count: Int = 7
) : IEnvelopeReuqest {
    /**
     * Builds a new map from the current field values on every call, so changes made after
     * construction are sent.
     */
    override fun getBodyArgs(): HashMap<String, Any>? = hashMapOf(
        "year" to year,
        "month" to month,
        "date" to date,
        "page" to page,
        "count" to count
    )
}
