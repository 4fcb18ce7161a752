/*
 * Shows a BuzzAdBrowser web page together with a feed banner ad. Setting url or unitId starts the
 * matching load at once only if the fragment is attached. Otherwise the values wait, and
 * onViewCreated runs both loads once the view exists. The banner is visible only after a
 * successful load, and the fragment forwards its pause, resume and view destruction to the banner.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.zenvitec.buzzad.benefit.presentation.feed.banner.FeedBannerAdEventListener
import com.zenvitec.buzzad.benefit.presentation.feed.databinding.BzFragmentBottomSheetBinding
import com.zenvitec.buzzad.browser.BuzzAdBrowser

class FeedBottomSheetAdFragment: Fragment() {
    var url: String? = null
        set(value) {
            field = value
            loadBrowserFragment()
        }

    var unitId: String? = null
        set(value) {
            field = value
            loadAd()
        }

    /**
     * Blocks a second banner request while one is in flight; either load callback clears it, so
     * after a failure setting unitId again retries.
     */
    private var isAdLoading = false
    private var binding: BzFragmentBottomSheetBinding? = null

    private fun loadAd() {
        if (isAdded && unitId != null && !isAdLoading) {
            isAdLoading = true
            binding!!.feedBannerAdView.load(unitId!!, object: FeedBannerAdEventListener {
                override fun onClicked() {
                }

                override fun onImpressed() {
                }

                override fun onAdLoadFailed(t: Throwable) {
                    isAdLoading = false
                    binding!!.feedBannerAdView.visibility = View.GONE
                }

                override fun onAdLoaded() {
                    isAdLoading = false
                    binding!!.feedBannerAdView.visibility = View.VISIBLE
                }
            })
        }
    }

    private fun loadBrowserFragment() {
        // replace swaps out whatever sits in fragmentContainer, so setting url again changes the
        // page instead of stacking a second browser.
        if (isAdded && url != null) {
            val fragment = BuzzAdBrowser.getInstance(context).getFragment(url)
            val transaction =childFragmentManager.beginTransaction()
            transaction.replace(R.id.fragmentContainer, fragment, null)
            transaction.commit()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = BzFragmentBottomSheetBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The banner is torn down before the binding is dropped, since its reference is lost
        // afterward.
        binding!!.feedBannerAdView.onDestroy()
        binding = null
    }

    override fun onPause() {
        super.onPause()
        binding!!.feedBannerAdView.onPause()
    }

    override fun onResume() {
        super.onResume()
        binding!!.feedBannerAdView.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        loadBrowserFragment()
        loadAd()
    }
}
