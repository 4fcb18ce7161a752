/*
 * Hides the finish_progress indicator when the listened-to ad loads or fails to load, so the
 * spinner stops in both outcomes.
 */
package com.solnerix.crispylib

import android.view.View
import com.solnerix.subwaymaster.R
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.material.progressindicator.CircularProgressIndicator

class FinishAdListener(private val host: MainActivity2) : AdListener() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        // The view is looked up through host's activity on each call, and a missing view is
        // skipped by the null-safe call.
        val progressBar = host.getActivity().findViewById<CircularProgressIndicator>(R.id.finish_progress)
        progressBar?.visibility = View.GONE
    }

    override fun onAdLoaded() {
        val progressBar = host.getActivity().findViewById<CircularProgressIndicator>(R.id.finish_progress)
        progressBar?.visibility = View.GONE
    }
}
