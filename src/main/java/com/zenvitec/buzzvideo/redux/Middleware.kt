package com.zenvitec.buzzvideo.redux

/**
 * Sees every action before the reducer: it may dispatch others on [store], and hands the action on
 * with [next] (or drops it by not calling [next]).
 */
interface Middleware<State> {
    fun invoke(store: Store<State>, action: Action, next: DispatchFunction)
}
