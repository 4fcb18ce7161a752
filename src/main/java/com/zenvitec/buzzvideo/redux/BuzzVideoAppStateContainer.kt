package com.zenvitec.buzzvideo.redux

/**
 * An app state that holds the video player's state; the components and middlewares work on any such state.
 */
interface BuzzVideoAppStateContainer {
    fun buzzVideoState(): BuzzVideoState
}
