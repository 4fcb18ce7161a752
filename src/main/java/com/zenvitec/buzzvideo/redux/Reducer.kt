package com.zenvitec.buzzvideo.redux

/**
 * Computes the next state from an action and the current state (a pure function).
 */
interface Reducer<State> {
    operator fun invoke(action: Action, state: State): State
}
