package com.zenvitec.buzzad.benefit.presentation.di

import com.zenvitec.buzzad.benefit.presentation.media.TickerView
import com.zenvitec.buzzad.benefit.presentation.overlay.presentation.NativeToFeedOverlayView

/**
 * Injects the views shown with a native ad of one unit.
 */
interface NativeComponent {
    fun inject(tickerView: TickerView)

    fun inject(nativeToFeedOverlayView: NativeToFeedOverlayView)
}
