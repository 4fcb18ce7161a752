package com.zenvitec.buzzad.benefit.presentation.feed.error

import android.app.Activity
import android.content.Context
import android.view.View

/**
 * Supplies the view a feed tab shows when it has nothing to show because loading failed.
 */
abstract class FeedErrorViewHolder {
    abstract fun getErrorView(activity: Activity): View

    /**
     * Told the error that emptied the feed; a holder that shows the cause overrides this.
     */
    open fun setError(context: Context, error: Throwable?) {
    }
}
