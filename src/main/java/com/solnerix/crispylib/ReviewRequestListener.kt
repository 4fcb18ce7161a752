package com.solnerix.crispylib

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.solnerix.subwaymaster.R

/**
 * First step of the in-app review: once the review flow is granted it is launched, and
 * ReviewTaskListener decides on its end whether the review link must open instead. When no flow
 * is granted, the review link opens at once.
 */
class ReviewRequestListener(
    private val manager: ReviewManager,
    private val activityRef: WebPageController,
    private val launchTime: Long
) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            manager.launchReviewFlow(activityRef.getActivity(), task.result)
                .addOnCompleteListener(ReviewTaskListener(launchTime, activityRef))
        } else {
            activityRef.openCustomTab(activityRef.getActivity().getString(R.string.reviewlink))
        }
    }
}
