/*
 * Groups the feed's navigation actions: it opens the point history page in whatever app handles an
 * ACTION_VIEW intent, hands inquiry pages to InquiryManager, and closes pages shown over the feed.
 * navigateToInquiry and navigateToPointHistory add nothing of their own and only forward to
 * showInquiryPage and openNaverpayPointHistoryPage.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.navigation

import android.content.Context
import androidx.fragment.app.Fragment
import android.content.Intent
import android.net.Uri

import com.zenvitec.buzzad.benefit.util.InquiryManager

class FeedNavigator {
    fun openNaverpayPointHistoryPage(context: Context) {
        val url = "https://m.pay.naver.com/o/point?tabMenu=POINT_TOTAL"
        // The fixed address is started with the caller's context, so the page opens in an outside
        // viewer rather than inside the feed.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        context.startActivity(intent)
    }

    /**
     * Closes a page shown over the feed (settings) by popping it off its fragment back stack.
     */
    fun navigateBack(fragment: Fragment) {
        val manager = fragment.parentFragmentManager
        // With entries on the parent manager, the top transaction is popped; with none, the back
        // press goes to the hosting activity, and nothing happens if the fragment has no activity.
        if (manager.backStackEntryCount > 0) {
            manager.popBackStack()
        } else {
            fragment.activity?.onBackPressed()
        }
    }

    fun navigateToInquiry(context: Context, unitId: String) {
        showInquiryPage(context, unitId)
    }

    fun navigateToPointHistory(context: Context) {
        openNaverpayPointHistoryPage(context)
    }

    fun showInquiryPage(context: Context, unitId: String) {
        InquiryManager.showInquiryPage(context, unitId)
    }
}
