package com.solnerix.crispylib

import android.os.SystemClock
import com.solnerix.subwaymaster.R
import com.google.android.play.core.tasks.m

class ReviewTaskListener(
    private val startTime: Long,
    private val activityRef: WebPageController
) : com.android.billingclient.api.d {

    override fun f4(task: m<*>?) {
        // If the task completes within 500 ms of startTime, the review link opens in a custom tab;
        // later completions do nothing.
        if (SystemClock.elapsedRealtime() - startTime < 500) {
            val linkString = activityRef.getActivity().getString(R.string.reviewlink)
            activityRef.openCustomTab(linkString)
        }
    }
}
