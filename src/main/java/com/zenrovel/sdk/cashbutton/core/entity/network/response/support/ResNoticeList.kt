/*
 * Parses the notice list body into NoticeItemEntity rows appended to noticeList, which callers
 * read after makeBody.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.support

import com.zenrovel.sdk.cashbutton.core.entity.network.response.support.item.NoticeItemEntity
import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.extension.toDateTimeValue
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.extension.until
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONArray

// The notice list (a JSON array), in server order.
internal class ResNoticeList : EnvelopeSuccess() {
    val noticeList: MutableList<NoticeItemEntity> = mutableListOf()

    /**
     * displayTop accepts booleans, numbers, or true/false/y/n/1/0 text and defaults to false.
     * readCount defaults to 0. Either date is null when missing or unparseable, so one bad field
     * never drops the row.
     */
    override fun makeBody(rawValue: String) {
        JSONArray(rawValue).until {
            noticeList.add(
                NoticeItemEntity(
                    noticeID = it.toStringValue("noticeID"),
                    subject = it.toStringValue("subject"),
                    readCount = it.toIntValue("readCount"),
                    displayTop = it.toBooleanValue("displayTop"),
                    noticeDateTime = it.toDateTimeValue("noticeDateTime"),
                    lastUpdateDateTime = it.toDateTimeValue("lastUpdateDateTime")
                )
            )
        }
    }
}
