/*
 * Immutable record of one FAQ entry: its section, question and answer text.
 */
package com.zenrovel.sdk.cashbutton.core.entity.faq

data class FaqEntity(
    val section : String,
    val question : String,
    val answer : String
)
