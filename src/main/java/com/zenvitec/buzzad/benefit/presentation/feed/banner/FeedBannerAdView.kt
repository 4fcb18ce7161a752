/*
 * A custom FrameLayout that shows a feed banner. Its public load and lifecycle methods forward to
 * its own presenter, and the presenter calls back into getBannerViewBinder to inflate the banner
 * layout into this view and wrap its subviews in a binder.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.banner

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.zenvitec.adnadloader.AdnBannerViewBinder
import com.zenvitec.adnadloader.SdkBannerProvider
import com.zenvitec.buzzad.benefit.presentation.feed.R

class FeedBannerAdView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), FeedBannerAdContract.View {
    private val presenter = FeedBannerAdPresenter(this)

    override fun getView(): View = this

    override fun getBannerViewBinder(eventListener: SdkBannerProvider.BannerAdEventListener): AdnBannerViewBinder {
       // inflate with a root attaches the layout to this view and returns the root, which is why
       // the FrameLayout cast holds. The copy from an earlier load is removed first.
       removeAllViews()
       LayoutInflater.from(context).inflate(R.layout.bz_view_feed_adn_banner_rect, this).apply {
            // findViewById searches this view, which by this point holds only the freshly inflated
            // layout.
            return AdnBannerViewBinder.Builder(this as FrameLayout, findViewById(R.id.mediaViewContainer))
                .setTitleTextView(findViewById(R.id.textTitle))
                .setBodyTextView(findViewById(R.id.textDescription))
                .setIconView(findViewById(R.id.imageIcon))
                .setCtaView(findViewById(R.id.ctaTextView))
                .setBannerAdEventListener(eventListener)
                .build()
        }
    }

    @JvmOverloads
    fun load(unitId: String, eventListener: FeedBannerAdEventListener? = null, sessionId: String? = null) {
        presenter.load(unitId, sessionId, eventListener)
    }

    /**
     * Call this from the host's lifecycle, because it cancels the pending ad request and releases
     * the provider and the tracker.
     */
    fun onDestroy() {
        presenter.destroy()
    }

    fun onPause() {
        presenter.pause()
    }

    fun onResume() {
        presenter.resume()
    }
}
