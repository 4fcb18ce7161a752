/*
 * Immutable record for one notice entry; both Joda DateTime fields are nullable, so callers must
 * handle null.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.support.item

import org.joda.time.DateTime

internal data class NoticeItemEntity(
    val noticeID: String,
    val subject: String,
    val readCount: Int,
    val displayTop: Boolean,
    val noticeDateTime: DateTime?,
    val lastUpdateDateTime: DateTime?
)
