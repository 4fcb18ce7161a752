package com.zenvitec.buzzad.benefit.presentation.feed.navigation

import android.content.Context
import android.content.Intent
import android.net.Uri

import com.zenvitec.buzzad.benefit.util.InquiryManager

class FeedNavigator {
    fun openNaverpayPointHistoryPage(context: Context) {
        val url = "https://m.pay.naver.com/o/point?tabMenu=POINT_TOTAL"
        // Hands the page to whichever app handles ACTION_VIEW; startActivity throws
        // ActivityNotFoundException if none can.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        context.startActivity(intent)
    }

    fun showInquiryPage(context: Context, unitId: String) {
        InquiryManager.showInquiryPage(context, unitId)
    }
}
