/*
 * Opens the reviewlink string in a custom tab when the review task completes under 500 ms after
 * startTime, e.g. 300 ms; slower completions do nothing, and the task's success is not checked.
 */
package com.solnerix.crispylib

import android.os.SystemClock
import com.solnerix.subwaymaster.R
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

class ReviewTaskListener(
    private val startTime: Long,
    private val activityRef: WebPageController
) : OnCompleteListener<Void> {

    override fun onComplete(task: Task<Void>) {
        if (SystemClock.elapsedRealtime() - startTime < 500) {
            val linkString = activityRef.getActivity().getString(R.string.reviewlink)
            activityRef.openCustomTab(linkString)
        }
    }
}
