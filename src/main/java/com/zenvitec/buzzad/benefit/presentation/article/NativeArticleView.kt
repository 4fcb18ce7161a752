/*
 * setNativeArticle attaches a fresh ImpressionTracker for the article, and setClickableViews wires
 * the click handler and hands MediaViews the creative. Impressions and clicks both go through a
 * CampaignInteractor built at the moment of the event from the current context, sessionId and
 * launcher, so those must be set before the events fire. Call setNativeArticle before
 * setClickableViews, since the creative is read from the article at that point.
 */
package com.zenvitec.buzzad.benefit.presentation.article

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.benefit.presentation.common.CampaignInteractor
import com.zenvitec.buzzad.benefit.presentation.common.ImpressionTracker
import com.zenvitec.buzzad.benefit.presentation.media.MediaView

/**
 * Container of one article row. A click on any of the clickable views opens the article's
 * landing page, and a MediaView among them shows the article's creative; the article counts as
 * impressed once half of this view is on screen.
 */
open class NativeArticleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    var nativeArticle: NativeArticle? = null
        private set
    var sessionId: String? = null
    var launcher: Launcher? = null
    private var clickableViews: List<View> = emptyList()
    private var impressionTracker: ImpressionTracker? = null

    fun setNativeArticle(article: NativeArticle) {
        nativeArticle = article
        // Destroying the old tracker keeps a previous article from being reported when the view is
        // reused.
        impressionTracker?.destroy()
        impressionTracker = ImpressionTracker(this, object : ImpressionTracker.OnImpressListener {
            override fun onImpress(view: View) {
                // The flag lives on the article rather than the tracker, so impression urls are
                // sent at most once, even across trackers.
                if (!article.isImpressed) {
                    article.markAsImpressed()
                    impressionInteractor().impress(article.article.impressionUrls)
                }
            }
        })
    }

    fun setClickableViews(views: List<View>) {
        // Clearing the old listeners stops views that are no longer listed from opening the
        // article.
        clickableViews.forEach { it.setOnClickListener(null) }
        clickableViews = views
        views.forEach { view -> view.setOnClickListener { onArticleClicked() } }
        views.filterIsInstance<MediaView>().forEach { it.creative = nativeArticle?.article?.creative }
    }

    private fun impressionInteractor() = CampaignInteractor(
        context,
        sessionId,
        BuzzAdBenefitBase.getInstance().core.campaignEventDispatcher,
        launcher,
    )

    private fun onArticleClicked() {
        // Does nothing when no article is set or its creative has no click url. Click beacons go
        // out before the click, and the landing page opens only when the interactor calls
        // onContinue.
        val article = nativeArticle ?: return
        val clickUrl = article.article.creative?.clickUrl ?: return
        val interactor = impressionInteractor()
        interactor.callClickBeacons(article.article.clickBeacons)
        interactor.click(article, object : com.zenvitec.buzzad.benefit.presentation.click.ContinueListener {
            override fun onContinue() {
                interactor.open(clickUrl, article, null, null)
            }
        })
    }
}
