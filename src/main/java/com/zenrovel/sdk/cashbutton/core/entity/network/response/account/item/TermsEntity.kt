/*
 * Holds one terms entry: its numeric type, whether it was agreed, and its text.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.account.item

data class TermsEntity(
    val type: Int,
    val agree: Boolean,
    val content: String,
)
