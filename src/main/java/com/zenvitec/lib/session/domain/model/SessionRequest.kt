/*
 * Adds a check that a session request has all six fields set. TextUtils.isEmpty treats both null
 * and zero length as empty, so either one fails the check, while a blank string such as " "
 * passes.
 */
package com.zenvitec.lib.session.domain.model

import android.text.TextUtils

val SessionRequest.isValid: Boolean
    get() = !TextUtils.isEmpty(adId)
        && !TextUtils.isEmpty(appId)
        && !TextUtils.isEmpty(deviceName)
        && !TextUtils.isEmpty(locale)
        && !TextUtils.isEmpty(resolution)
        && !TextUtils.isEmpty(userId)
