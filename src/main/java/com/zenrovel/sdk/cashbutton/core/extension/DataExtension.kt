/*
 * Shared helpers for reading server JSON, formatting values for display and checking user input.
 * The JSON readers treat a missing key and an explicit null alike and return the default; the
 * response classes build their entities with them and walk arrays with until. The verify helpers
 * return false rather than throw on bad input. The JvmName twins give Java callers plain static
 * names.
 */
package com.zenrovel.sdk.cashbutton.core.extension

import android.content.res.Resources
import android.os.Build
import android.text.Html
import android.text.Spanned
import android.util.Base64
import android.util.Log
import android.util.Patterns
import org.joda.time.DateTime
import org.joda.time.format.ISODateTimeFormat
import org.json.JSONArray
import org.json.JSONObject
import java.net.URLEncoder
import java.text.NumberFormat
import java.util.Locale

// JSON readers:
fun JSONObject.toStringValue(key: String, default: String = ""): String =
    if (this.has(key) && !this.isNull(key)) this.optString(key, default) else default

/**
 * optInt also converts numeric text, so "12" gives 12, while non-numeric text still gives default.
 */
fun JSONObject.toIntValue(key: String, default: Int = 0): Int =
    if (this.has(key) && !this.isNull(key)) this.optInt(key, default) else default

fun JSONObject.toLongValue(key: String, default: Long = 0L): Long =
    if (this.has(key) && !this.isNull(key)) this.optLong(key, default) else default

fun JSONObject.toFloatValue(key: String, default: Float = 0f): Float =
    if (this.has(key) && !this.isNull(key)) this.optDouble(key, default.toDouble()).toFloat() else default

fun JSONObject.toBooleanValue(key: String, default: Boolean = false): Boolean {
    if (!this.has(key) || this.isNull(key)) return default
    // The cases cover the forms servers send: 1 or 2 give true and 0 false, "Y" is true after
    // lower-casing, and unknown text such as "yes" gives default.
    return when (val value = this.opt(key)) {
        is Boolean -> value
        is Number -> value.toInt() != 0
        is String -> when (value.lowercase(Locale.ROOT)) {
            "true", "y", "1" -> true
            "false", "n", "0" -> false
            else -> default
        }
        else -> default
    }
}

/**
 * optJSONObject gives null when the value is another type, such as a string.
 */
fun JSONObject.toJSONObjectValue(key: String): JSONObject? =
    if (this.has(key) && !this.isNull(key)) this.optJSONObject(key) else null

fun JSONObject.toJSONArrayValue(key: String): JSONArray? =
    if (this.has(key) && !this.isNull(key)) this.optJSONArray(key) else null

// Dates come as ISO-8601 text ("2021-03-04T10:20:30.000Z" or without zone); anything else is null.
fun JSONObject.toDateTimeValue(key: String): DateTime? {
    val value = this.toStringValue(key)
    if (value.isEmpty()) return null
    return try {
        // withOffsetParsed keeps the offset written in the text instead of converting to the
        // default zone; text with no offset gets the default zone.
        ISODateTimeFormat.dateTimeParser().withOffsetParsed().parseDateTime(value)
    } catch (e: Exception) {
        null
    }
}

// Runs the action for each object element of the array, in order; elements that are not objects are skipped.
fun JSONArray.until(action: (JSONObject) -> Unit) {
    for (index in 0 until this.length()) {
        this.optJSONObject(index)?.let { action(it) }
    }
}

/**
 * NO_WRAP keeps long input on one line of Base64.
 */
val String.toBase64: String
    get() = Base64.encodeToString(this.toByteArray(Charsets.UTF_8), Base64.NO_WRAP)

/**
 * Form-style encoding, so spaces become "+" rather than "%20".
 */
fun String.urlEncode(): String = URLEncoder.encode(this, "UTF-8")

val Throwable.eTrace: String
    get() = Log.getStackTraceString(this)

@Suppress("DEPRECATION")
val String.toHtml: Spanned
    get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
    } else {
        Html.fromHtml(this)
    }

@JvmName("toHtmlSpanned")
fun String.getToHtml(): Spanned = this.toHtml

@JvmName("textToHtml")
fun getToHtml(text: String): Spanned = text.toHtml

// Thousands grouping in the Korean locale:
val Int.toLocale: String
    get() = NumberFormat.getNumberInstance(Locale.KOREA).format(this)

val Long.toLocale: String
    get() = NumberFormat.getNumberInstance(Locale.KOREA).format(this)

@JvmName("toLocaleText")
fun Int.getToLocale(): String = this.toLocale

// Above overValue the text is capped with a plus sign:
fun Int.toLocaleOver(overValue: Int): String =
    if (this > overValue) "${overValue.toLocale}+" else this.toLocale

/**
 * Converts dp to pixels with the system density; the 0.5 rounds when the caller truncates to Int,
 * so 10 at density 2.75 gives 28.0.
 */
fun Int.getToPX(): Float = this.toFloat() * Resources.getSystem().displayMetrics.density + 0.5f

// Time since the given moment:
fun DateTime.toFeedTime(): String {
    // diff is whole seconds elapsed; a moment in the future gives a negative diff and falls into
    // the first branch.
    val diff = (System.currentTimeMillis() - this.millis) / 1000L
    return when {
        diff < 60 -> "방금 전"
        // Each bucket divides down: 3,700 seconds shows 1 hour, and 200,000 seconds shows 2 days;
        // from seven days on, the date is formatted in the DateTime's own zone.
        diff < 60 * 60 -> "${diff / 60}분 전"
        diff < 60 * 60 * 24 -> "${diff / (60 * 60)}시간 전"
        diff < 60 * 60 * 24 * 7 -> "${diff / (60 * 60 * 24)}일 전"
        else -> this.toString("yyyy.MM.dd")
    }
}

// yyyyMMdd of a real calendar day, not in the future and not before 1900.
fun String.getVerifyBirthDay(): Boolean {
    if (!Regex("^\\d{8}$").matches(this)) return false
    return try {
        // parseLocalDate throws on impossible dates such as a thirtieth of February, and the catch
        // turns that into false.
        val date = org.joda.time.format.DateTimeFormat.forPattern("yyyyMMdd").parseLocalDate(this)
        // Today counts as valid, because only dates after it are rejected.
        date.year >= 1900 && !date.isAfter(org.joda.time.LocalDate.now())
    } catch (e: Exception) {
        false
    }
}

fun String.getVerifyEmail(): Boolean = this.isNotEmpty() && Patterns.EMAIL_ADDRESS.matcher(this).matches()

@JvmName("verifyEmail")
fun getVerifyEmail(email: String): Boolean = email.getVerifyEmail()

// 2 to 10 characters of Hangul, Latin letters or digits.
fun String.getVerifyNickname(): Boolean = Regex("^[가-힣a-zA-Z0-9]{2,10}$").matches(this)

// Invite codes are letters and digits, 4 to 20 of them.
fun getVerifyInviteCode(inviteCode: String): Boolean = Regex("^[a-zA-Z0-9]{4,20}$").matches(inviteCode.trim())

/**
 * Trimmed first, so outer spaces are ignored; inner spaces are allowed and count toward the 2 to
 * 20 characters.
 */
val String.verifyName: Boolean
    get() = Regex("^[가-힣a-zA-Z ]{2,20}$").matches(this.trim())

// Korean mobile numbers:
val String.verifyPhoneNumber: Boolean
    get() = Regex("^01[016789]\\d{7,8}$").matches(this.replace("-", ""))

// "01012345678" gives "010-1234-5678" and "0111234567" gives "011-123-4567"; other lengths come back unchanged.
fun String.makePhoneNumberFormat(): String {
    // Dashes are stripped first, so input that is already formatted is split again the same way.
    val digits = this.replace("-", "")
    return when (digits.length) {
        11 -> "${digits.substring(0, 3)}-${digits.substring(3, 7)}-${digits.substring(7)}"
        10 -> "${digits.substring(0, 3)}-${digits.substring(3, 6)}-${digits.substring(6)}"
        else -> this
    }
}

@JvmName("phoneNumberFormat")
fun makePhoneNumberFormat(phoneNumber: String): String = phoneNumber.makePhoneNumberFormat()
