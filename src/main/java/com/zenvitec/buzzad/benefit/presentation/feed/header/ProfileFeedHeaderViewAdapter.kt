/*
 * Supplies the profile feed header: it inflates the header layout, and on bind it makes the banner
 * send a participation event tagged with the PROFILE placement and this unit id.
 * resetWhenProfileIsSufficient checks the stored user profile. Once no more information is needed,
 * it disposes any pending refreshDisposable and asks the injected FeedRefresher to reload the feed
 * with BASE_PROFILE.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.header

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker
import com.zenvitec.buzzad.benefit.presentation.feed.Msg
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.profile.util.BuzzUserProfileUtil
import com.zenvitec.lib.BuzzLog
import io.reactivex.disposables.Disposable

/**
 * Header [View] for profile feed
 */
class ProfileFeedHeaderViewAdapter(
    val unitId: String,
    private val refresher: FeedRefresher
) : FeedHeaderViewAdapter {
    /**
     * One tracker is built per adapter from unitId and reused for every banner click.
     */
    val feedEventTracker = FeedEventTracker(unitId)

    private var bannerView: ViewGroup? = null

    /**
     * This is never assigned in this class. It is cleared after disposal, so a later call does not
     * dispose it again.
     */
    internal var refreshDisposable: Disposable? = null

    override fun onCreateView(context: Context, parent: ViewGroup?): View {
        val layoutInflater =
            context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // attachToRoot is false, so parent only supplies layout params and the caller adds the
        // view.
        return layoutInflater.inflate(R.layout.bz_view_feed_profile_header, parent, false)
    }

    override fun onBindView(view: View, reward: Int) {
        bannerView = view.findViewById(R.id.profileBanner)
        val bannerText: TextView = view.findViewById(R.id.profileBannerText)
        val bannerRectTextDesc: TextView = view.findViewById(R.id.profileBannerDescription)
        // Each bind replaces the listener on the newly found banner.
        bannerView?.setOnClickListener {
            feedEventTracker.sendEntranceClickParticipation(
                placement = FeedType.PROFILE.value,
                unitId = unitId
            )
        }
    }

    override fun onDestroyView() {
    }

    // Refreshes the feed once the user profile no longer needs more information
    internal fun resetWhenProfileIsSufficient() {
        if (!BuzzUserProfileUtil().needMoreInformation()) {
            // The pending subscription is disposed before the refresh, so it cannot act after the
            // feed reloads.
            refreshDisposable?.dispose()
            refreshDisposable = null
            BuzzLog.d(TAG, "refreshFeed()")
            refresher.refresh(Msg.BASE_PROFILE)
        }
    }

    interface FeedRefresher {
        fun refresh(msg: Msg)
    }

    companion object {
        private const val TAG = "ProfileFeedHeaderViewAdapter"
    }
}
