/*
 * Provides a tappable frame that opens the feed, and reports when it is first seen and each time
 * it is tapped. The constructor reads an optional name from XML, requires a feed config from the
 * shared SDK instance, and registers a pre-draw listener that checks visibility before draws until
 * a show is recorded. Attaching re-registers that listener while no show is tracked, and detaching
 * removes it. Taps log a click and open the feed navigator with an entry point built from the
 * name.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.entrypoint

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import androidx.core.view.GestureDetectorCompat
import androidx.core.view.ViewCompat
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker
import com.zenvitec.buzzad.benefit.presentation.feed.BuzzAdFeed
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint

/**
 * This is a view class that redirects a user to feed view.
 */
class FeedEntryView : FrameLayout {
    /**
     * Optional name from the view's XML attributes; it becomes the entry point's name postfix and
     * decides whether events carry attributes.
     */
    var feedEntryViewName: String?
    private val feedConfig: FeedConfig
    private val eventTracker: FeedEventTracker
    private val gestureDetector: GestureDetectorCompat
    /**
     * Returning true never cancels the draw; the listener stays while attached until a show event is tracked.
     */
    private val preDrawListener = ViewTreeObserver.OnPreDrawListener {
        trackShowIfVisible()
        true
    }
    /**
     * Set once the show event fires; after that, attaching no longer re-registers the pre-draw
     * listener, so the show is logged at most once per view instance.
     */
    private var showTracked = false

    companion object {
        const val TAG = "FeedEntryView"
    }

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        val typedArray = context.theme.obtainStyledAttributes(attrs, R.styleable.ZenvitecFeedEntryView, 0, 0)
        feedEntryViewName = try {
            typedArray.getString(R.styleable.ZenvitecFeedEntryView_zenvitecFeedEntryViewName)
        } finally {
            typedArray.recycle()
        }
        // Construction fails with IllegalStateException when the shared config has no feed config,
        // so this view cannot be inflated before one is set.
        feedConfig = BuzzAdBenefitBase.instance.config.feedConfig as FeedConfig?
            ?: throw IllegalStateException("Default feed config is not set. Please set feed config using BuzzAdBenefitConfig.Builder")
        eventTracker = FeedEventTracker(feedConfig.unitId)

        viewTreeObserver.addOnPreDrawListener(preDrawListener)

        setOnClickListener { openFeedNavigator() }
        // Taps reach openFeedNavigator through the click listener on this view and also through
        // this detector, which is fed from onInterceptTouchEvent.
        gestureDetector =
            GestureDetectorCompat(
                context,
                object : GestureDetector.SimpleOnGestureListener() {
                    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
                        openFeedNavigator()
                        return super.onSingleTapConfirmed(e)
                    }
                },
            )
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        if (!showTracked) {
            // Removing before adding keeps a single registration when the listener is still there
            // from the constructor or an earlier attach.
            viewTreeObserver.removeOnPreDrawListener(preDrawListener)
            viewTreeObserver.addOnPreDrawListener(preDrawListener)
        }
    }

    override fun onDetachedFromWindow() {
        viewTreeObserver.removeOnPreDrawListener(preDrawListener)
        super.onDetachedFromWindow()
    }

    // Tracks the show event once the view is actually visible, then stops listening
    private fun trackShowIfVisible() {
        // All four checks must hold: attached, this view and its ancestors visible, some part on
        // screen, and the window focused; otherwise a later draw retries.
        if (ViewCompat.isAttachedToWindow(this) && isShown && getGlobalVisibleRect(Rect()) && hasWindowFocus()) {
            eventTracker.trackEvent(
                FeedEventTracker.EventType.CUSTOM_SHOW,
                FeedEventTracker.EventName.FEED_ENTRY_CUSTOM_VIEW,
                getAttributes(),
            )
            showTracked = true
            viewTreeObserver.removeOnPreDrawListener(preDrawListener)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // The detector sees touches before children consume them, so a single tap on a child also
        // opens the feed; returning the super result leaves dispatch unchanged.
        gestureDetector.onTouchEvent(ev)
        return super.onInterceptTouchEvent(ev)
    }

    private fun openFeedNavigator() {
        eventTracker.trackEvent(
            FeedEventTracker.EventType.CUSTOM_CLICK,
            FeedEventTracker.EventName.FEED_ENTRY_CUSTOM_VIEW,
            getAttributes(),
        )
        val feedNavigator = BuzzAdFeed.createFeedNavigator(feedConfig)
        feedNavigator.entryPoint = getEntryPoint()
        feedNavigator.open(context)
    }

    private fun getAttributes(): HashMap<String, Any>? {
        // A null or empty name sends no attributes; otherwise one entry maps the custom entry
        // point key to the entry point's name.
        return if (feedEntryViewName.isNullOrEmpty()) {
            null
        } else {
            hashMapOf<String, Any>().apply {
                put(
                    FeedEventTracker.EventAttributeKey.CUSTOM_ENTRY_POINT_NAME.toString(),
                    getEntryPoint().name,
                )
            }
        }
    }

    private fun getEntryPoint(): EntryPoint {
        return EntryPoint(EntryPoint.Type.CUSTOM_ENTRY_POINT, namePostfix = feedEntryViewName)
    }
}
