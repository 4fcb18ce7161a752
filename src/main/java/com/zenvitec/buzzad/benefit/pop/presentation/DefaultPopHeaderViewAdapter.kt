/*
 * Picks the pop feed's header when the view is created and sends later bind and destroy calls to
 * the picked delegate. onCreateView injects both configs from the pop component, then either
 * builds and keeps a pedometer header adapter or returns a bare View and keeps no delegate, in
 * which case onBindView and onDestroyView do nothing.
 */
package com.zenvitec.buzzad.benefit.pop.presentation

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.zenvitec.buzzad.benefit.pop.PopConfig
import com.zenvitec.buzzad.benefit.pop.application.BuzzAdPopInternal
import com.zenvitec.buzzad.benefit.pop.util.PopRemoteConfig
import com.zenvitec.buzzad.benefit.presentation.feed.header.FeedHeaderViewAdapter
import javax.inject.Inject

/**
 * The header of the pop feed: the pedometer header while the pop runs in PEDOMETER_POP mode and
 * the remote config makes the pedometer available, otherwise an empty header.
 */
open class DefaultPopHeaderViewAdapter : FeedHeaderViewAdapter {
    @Inject
    internal lateinit var popConfig: PopConfig

    @Inject
    internal lateinit var popRemoteConfig: PopRemoteConfig

    private var pedometerHeaderViewAdapter: FeedHeaderViewAdapter? = null

    override fun onCreateView(context: Context, parent: ViewGroup): View {
        // Injection runs here, not at construction, so popConfig and popRemoteConfig are only set
        // once onCreateView has run; reading them earlier throws.
        BuzzAdPopInternal.component.inject(this)
        if (popConfig.popMode == PopConfig.PopMode.PEDOMETER_POP && popRemoteConfig.getPedometerAvailable()) {
            val adapter = DefaultPedometerPopHeaderViewAdapter()
            pedometerHeaderViewAdapter = adapter
            return adapter.onCreateView(context, parent)
        }
        return View(context)
    }

    override fun onBindView(view: View, reward: Int) {
        pedometerHeaderViewAdapter?.onBindView(view, reward)
    }

    override fun onDestroyView() {
        pedometerHeaderViewAdapter?.onDestroyView()
        // With the delegate dropped, an onBindView before the next onCreateView does nothing.
        pedometerHeaderViewAdapter = null
    }
}
