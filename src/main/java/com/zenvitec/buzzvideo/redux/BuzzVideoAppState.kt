package com.zenvitec.buzzvideo.redux

/**
 * The state of a video player's store.
 */
data class BuzzVideoAppState(
    val buzzVideoState: BuzzVideoState = BuzzVideoState()
) : BuzzVideoAppStateContainer {
    override fun buzzVideoState(): BuzzVideoState = buzzVideoState
}
