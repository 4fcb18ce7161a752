package com.zenrovel.sdk.cashbutton.core.entity.settings

import org.joda.time.b

/**
 * Both date bounds may be null and default to null; message and link are required.
 */
data class InspectionSetting(
    val startDateTime: b? = null,
    val endDateTime: b? = null,
    val message: String,
    val link: String,
)
