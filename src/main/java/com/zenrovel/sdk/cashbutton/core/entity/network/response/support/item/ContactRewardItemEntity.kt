/*
 * Immutable data holder for one contact-reward record, with value equality and copy() generated
 * for its six fields.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.support.item

internal data class ContactRewardItemEntity(
    val contactID: String,
    val advertiseID: String,
    val title: String,
    val state: Int,
    val resultMsgType: Int,
    val customMsg: String
)
