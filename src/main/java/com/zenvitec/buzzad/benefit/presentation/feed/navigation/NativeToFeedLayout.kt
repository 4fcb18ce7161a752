/*
 * A clickable container that opens the feed when tapped and reports a one-time show event and a
 * click event for the native unit it sits in. A tap takes the feed unit id from the FeedConfig
 * unit config and builds a navigator from the feed config, unless setFeedLink already supplied
 * one. It then tags the navigator with a NATIVE entry point and opens it. setNativeUnitId must be
 * called before a tap, or the tap only logs. A pre-draw listener, added on attach and removed on
 * detach, fires the show event the first time the view is really visible.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.navigation

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.ViewTreeObserver
import android.widget.LinearLayout

import androidx.core.view.ViewCompat

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker
import com.zenvitec.buzzad.benefit.presentation.feed.BuzzAdFeed
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.navigation.BuzzAdNavigator
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.zenvitec.lib.BuzzLog

class NativeToFeedLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Only ever filled from the unit config on the first click; it stays null while no FeedConfig
     * unit config exists.
     */
    private var feedUnitId: String? = null
    private var nativeUnitId: String? = null
    private var feedNavigator: BuzzAdNavigator? = null
    /**
     * Set once and never reset, so detaching and re-attaching the same view tracks no second show.
     */
    private var showTracked = false

    init {
        setOnClickListener {
            val unitConfig = BuzzAdBenefitBase.getInstance().config.getUnitConfig(FeedConfig::class.java)
            if (feedUnitId == null) {
                feedUnitId = unitConfig?.unitId
            }

            if (feedUnitId != null && nativeUnitId != null) {
                if (feedNavigator == null) {
                    BuzzAdBenefitBase.getInstance().config.feedConfig?.let {
                        feedNavigator = BuzzAdFeed.createFeedNavigator(it as FeedConfig)
                    }
                }

                // The navigator is kept across taps, and each tap overwrites its entry point with
                // the current native unit id before opening.
                feedNavigator?.apply {
                    entryPoint = (
                            EntryPoint(
                                    EntryPoint.Type.NATIVE,
                                    nativeUnitId.toString()
                            )
                    )
                    open(context)
                }

                nativeUnitId?.let {
                    FeedEventTracker(unitId = it).trackEvent(FeedEventTracker.EventType.NATIVE_CLICK, FeedEventTracker.EventName.FEED_ENTRY)
                }
            } else {
                BuzzLog.d("NativeToFeedLayout", "Cannot navigate to Feed. Please set unitId and nativeUnitId.")
            }
        }
    }

    fun setFeedLink(buzzAdNavigator: BuzzAdNavigator) {
        feedNavigator = buzzAdNavigator
    }

    fun setNativeUnitId(nativeUnitId: String) {
        this.nativeUnitId = nativeUnitId
    }

    override fun onAttachedToWindow() {
        viewTreeObserver.addOnPreDrawListener(preDrawListener)
        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewTreeObserver.removeOnPreDrawListener(preDrawListener)
    }

    private val preDrawListener = ViewTreeObserver.OnPreDrawListener {
        // Every check must pass in the same pass; a zero-sized or fully clipped view makes
        // getGlobalVisibleRect return false, so the show waits for a later frame.
        if (!showTracked && ViewCompat.isAttachedToWindow(this) && isShown && getGlobalVisibleRect(Rect()) && hasWindowFocus()) {
            nativeUnitId?.let {
                FeedEventTracker(unitId = it).trackEvent(FeedEventTracker.EventType.NATIVE_SHOW, FeedEventTracker.EventName.FEED_ENTRY)
            }
            // Marked even when nativeUnitId is null, so a view shown before its id is set never
            // reports a show.
            showTracked = true

        }

        // Returning true lets the current frame draw.
        true
    }

    companion object
}
