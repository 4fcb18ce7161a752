/*
 * Holds one filter's type, which the diff compares, and its shown text.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.filter

data class FeedFilter(
    val type: String,
    val displayText: String,
)
