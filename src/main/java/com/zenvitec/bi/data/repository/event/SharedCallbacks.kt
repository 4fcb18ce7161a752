package com.zenvitec.bi.data.repository.event

import com.zenvitec.lib.BuzzLog
import io.reactivex.functions.Consumer

// Shared Rx callbacks; errorHandler logs a failure of the external-auth close events.
object SharedCallbacks {
    @JvmField
    val errorHandler = Consumer<Throwable> { BuzzLog.e("ExternalAuthViewManager", it) }
}
