package com.solnerix.crispylib

/**
 * A piece of a styled text: where it starts in the whole text, its text, and the spans that cover
 * it.
 */
class StyledTextPart(val start: Int, val text: String, vararg styles: Any) {
    val styles: List<Any> = styles.toList()
}
