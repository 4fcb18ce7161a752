/*
 * Routes a tap on the rating button by the stars of the RatingBar held in ratingBarRef: none shows
 * a warning, four or more request the in-app review flow, anything between opens the survey link
 * in a custom tab.
 */
package com.solnerix.crispylib

import android.os.SystemClock
import android.view.View
import android.widget.RatingBar
import com.solnerix.subwaymaster.R
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.review.ReviewManagerFactory
import kotlin.jvm.internal.Ref

class RateClickListener(
    private val ratingBarRef: Ref.ObjectRef<*>,
    private val activityRef: WebPageController
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val ratingBar = ratingBarRef.element as RatingBar
        // Zero stars means no rating was picked, so a warning snackbar appears, anchored to the
        // view whose id is bottomBarId.
        if (ratingBar.rating == 0f) {
            val rateWarnSnack = Snackbar.make(
                activityRef.getActivity(),
                activityRef.getActivity().window.decorView.rootView,
                activityRef.getActivity().getString(R.string.ratewarn),
                Snackbar.LENGTH_SHORT
            )
            rateWarnSnack.setAnchorView(activityRef.getActivity().findViewById<View>(activityRef.bottomBarId))
            rateWarnSnack.show()
        } else if (ratingBar.rating >= 4) {
            // Read from elapsedRealtime, which keeps counting through sleep and ignores wall-clock
            // changes, then handed to ReviewRequestListener with the manager.
            val launchTime = SystemClock.elapsedRealtime()
            val manager = ReviewManagerFactory.create(activityRef.getActivity())
            val request = manager.requestReviewFlow()
            request.addOnCompleteListener(ReviewRequestListener(manager, activityRef, launchTime))
        } else {
            val linkString = activityRef.getActivity().getString(R.string.surveylink)
            activityRef.openCustomTab(linkString)
        }
    }
}
