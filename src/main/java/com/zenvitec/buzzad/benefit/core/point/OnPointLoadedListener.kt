package com.zenvitec.buzzad.benefit.core.point

/**
 * Hears the point balance, or why it could not be loaded.
 */
interface OnPointLoadedListener {
    fun onPointLoaded(point: Int)
    fun onError(throwable: Throwable)
}
