/*
 * Formats a Long with `DecimalFormat` grouping, so 1234567 gives "1,234,567" in a locale that
 * groups with commas.
 */
package com.zenvitec.buzzad.benefit.pop.util

import java.text.DecimalFormat

fun Long.toFormattedNumberString(): String {
    val myFormatter = DecimalFormat("#,###,###")
    return myFormatter.format(this)
}
