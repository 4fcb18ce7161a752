/*
 * Contract for an external account manager: login state, a point history message for a native ad
 * on a view with a confirm callback, opening point history, and lifecycle binding.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.extauth

import android.view.View
import androidx.lifecycle.Lifecycle
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd

interface NaverpayManager {
    val isLoggedIn: Boolean

    fun requestPointHistoryMessage(
        view: View,
        nativeAd: NativeAd,
        listener: PointHistorySnackBarListener,
    )

    fun openPointHistory()

    fun setLifecycleObserver(lifecycle: Lifecycle)

    fun interface PointHistorySnackBarListener {
        fun onConfirm()
    }
}
