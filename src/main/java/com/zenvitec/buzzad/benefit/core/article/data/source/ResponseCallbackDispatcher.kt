/*
 * Handles Play Billing product-detail answers for several callers, and kind chooses the handler;
 * only kind 2 acts. For kind 2, first holds a list of slots and second holds the screen. Each
 * returned product goes into the slot at its id's position in SKU_ORDER, and the list is then
 * handed to the screen.
 */
package com.zenvitec.buzzad.benefit.core.article.data.source

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import com.solnerix.crispylib.MainActivity2
import kotlin.jvm.internal.Ref

/**
 * Shared response callback; [kind] selects which handler runs for [first] and [second].
 */
class ResponseCallbackDispatcher(
    private val first: Any,
    private val second: Any,
    private val kind: Int
) : SkuDetailsResponseListener {

    companion object {
        /**
         * A product's position in this list is its slot index, and an id that is not listed is
         * ignored.
         */
        private val SKU_ORDER = listOf(
            "premium_1month", "premium_3month", "premium_12month",
            "whitenoise_premium_1month", "whitenoise_premium_3month", "whitenoise_premium_12month",
            "subway_premium_1month", "subway_premium_3month", "subway_premium_12month",
            "realtor_premium_1month", "realtor_premium_3month", "realtor_premium_12month",
            "studynote_1month", "studynote_3month", "studynote_1year"
        )
    }

    override fun onSkuDetailsResponse(billingResult: BillingResult, skuDetailsList: MutableList<SkuDetails>?) {
        when (kind) {
            2 -> {
                // Product details of the premium screen: each product goes into its slot, and the
                // slots become the list the product buttons read. Other answers change nothing.
                @Suppress("UNCHECKED_CAST")
                val slots = (first as Ref.ObjectRef<ArrayList<SkuDetails?>>).element
                val host = second as MainActivity2
                if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && skuDetailsList != null) {
                    for (details in skuDetailsList) {
                        val slot = SKU_ORDER.indexOf(details.sku)
                        // A position at or beyond the list's size is skipped. For example, a list
                        // of 3 slots takes only the first three ids.
                        if (slot >= 0 && slot < slots.size) {
                            slots[slot] = details
                        }
                    }
                    // The same list object is handed over, so slots that no product matched keep
                    // their earlier contents.
                    host.skuDetailsList = slots
                }
            }
        }
    }
}
