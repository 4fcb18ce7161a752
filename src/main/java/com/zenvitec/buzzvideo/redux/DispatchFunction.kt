package com.zenvitec.buzzvideo.redux

/**
 * One link of a store's dispatch chain.
 */
interface DispatchFunction {
    fun dispatch(action: Action)
}
