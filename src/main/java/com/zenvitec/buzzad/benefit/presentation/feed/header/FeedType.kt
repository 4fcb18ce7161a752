package com.zenvitec.buzzad.benefit.presentation.feed.header

/**
 * Placement names sent with feed header events.
 */
enum class FeedType(val value: String) {
    PROFILE("profile"),
}
