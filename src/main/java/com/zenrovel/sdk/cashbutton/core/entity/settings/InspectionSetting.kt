/*
 * Inspection settings: start and end times may be null and default to null, while message and link
 * must be given.
 */
package com.zenrovel.sdk.cashbutton.core.entity.settings

import org.joda.time.DateTime

data class InspectionSetting(
    val startDateTime: DateTime? = null,
    val endDateTime: DateTime? = null,
    val message: String,
    val link: String,
)
