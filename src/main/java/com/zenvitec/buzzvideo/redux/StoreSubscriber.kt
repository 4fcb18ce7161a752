package com.zenvitec.buzzvideo.redux

/**
 * Told of every new state of the store it subscribed to.
 */
interface StoreSubscriber<State> {
    fun newState(state: State)
}
