package com.zenvitec.buzzad.benefit.core.usercontext.data.database

import io.reactivex.CompletableEmitter
import io.reactivex.functions.Action

/** Action shared by several callers; [kind] selects what runs with [target] and [argument]. */
class ActionDispatcher(private val target: Any, private val argument: Any, private val kind: Int) : Action {
    override fun run() {
        when (kind) {
            // The feed remote config of target is updated: the waiting emitter completes.
            else -> (argument as CompletableEmitter).onComplete()
        }
    }
}
