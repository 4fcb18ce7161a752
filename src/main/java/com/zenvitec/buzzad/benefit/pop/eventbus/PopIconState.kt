package com.zenvitec.buzzad.benefit.pop.eventbus

/**
 * What the floating pop icon is asked to do: show collapsed, hide while the feed is open, or
 * close.
 */
enum class PopIconState {
    COLLAPSE,
    HIDE,
    CLOSE,
}
