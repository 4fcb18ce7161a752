/*
 * Keeps one state value and passes each dispatched action through a middleware chain that ends in
 * a reducer step. A reducer result unequal to the current state replaces it and is pushed to every
 * subscriber.
 */
package com.zenvitec.buzzvideo.redux

import java.util.concurrent.CopyOnWriteArrayList

class Store<State>(
    reducer: Reducer<State>,
    middlewareList: List<Middleware<State>>,
    initState: State
) {

    var state: State = initState
        private set
    private val subscribers: MutableList<StoreSubscriber<State>> = CopyOnWriteArrayList()
    private val dispatchFunctions: MutableList<DispatchFunction> = mutableListOf()

    init {
        dispatchFunctions.add(object : DispatchFunction {
            // Locks on this anonymous object, so only the reducer step is serialized, not the
            // middleware.
            @Synchronized
            override fun dispatch(action: Action) {
                val newState = reducer.invoke(action, state)
                if (state != newState) {
                    state = newState
                    subscribers.forEach {
                        it.newState(state)
                    }
                }
            }
        })
        // each middleware wraps the current head of the dispatch chain
        middlewareList.reversed().map { middleware ->
            dispatchFunctions.first().let {
                // Inserting at index 0 while walking the list reversed leaves the first middleware
                // outermost: for [A, B], dispatch runs A, then B, then the reducer step.
                dispatchFunctions.add(0, object : DispatchFunction {
                    override fun dispatch(action: Action) {
                        middleware.invoke(this@Store, action, it)
                    }
                })
            }
        }
    }

    fun subscribe(subscriber: StoreSubscriber<State>) {
        subscribers.add(subscriber)
        // A new subscriber gets the current state at once, before any further dispatch.
        subscriber.newState(state)
    }

    fun dispatch(action: Action) {
        dispatchFunctions.first().dispatch(action)
    }

    fun unsubscribe(subscriber: StoreSubscriber<State>) {
        subscribers.remove(subscriber)
    }
}
