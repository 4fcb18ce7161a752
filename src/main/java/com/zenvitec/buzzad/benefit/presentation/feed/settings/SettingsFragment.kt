/*
 * Shows a feed settings screen whose external-auth and point-history rows appear only when the
 * configured external auth provider reports a logged-in user. onCreateView reads the unit id and
 * feed config from the arguments, fetches the external auth config, injects the navigator from a
 * feed component and then inflates the binding. onViewCreated relies on all of that to wire the
 * back, inquiry and point-history clicks and to tint the chevrons. The binding exists only between
 * onCreateView and onDestroyView.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.settings

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.config.ConfigurableFeature
import com.zenvitec.buzzad.benefit.core.extauth.ExtauthProviderConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedThemeManager
import com.zenvitec.buzzad.benefit.presentation.feed.databinding.BzFragmentSettingsBinding
import com.zenvitec.buzzad.benefit.presentation.feed.di.FeedComponentProvider
import com.zenvitec.buzzad.benefit.presentation.feed.navigation.FeedNavigator
import com.zenvitec.dagger.base.Injection
import javax.inject.Inject

class SettingsFragment : Fragment() {

    companion object {
        const val EXTRA_FEED_CONFIG = "com.zenvitec.buzzad.benefit.presentation.feed.settings.EXTRA_FEED_CONFIG"
        const val EXTRA_UNIT_ID = "com.zenvitec.buzzad.benefit.presentation.feed.settings.EXTRA_UNIT_ID"

        @JvmStatic
        fun newInstance() = SettingsFragment()
    }

    private var unitId: String = ""
    private var feedConfig: FeedConfig? = null
    private var extauthProviderConfig: ExtauthProviderConfig? = null
    private var binding: BzFragmentSettingsBinding? = null

    @Inject
    lateinit var feedNavigator: FeedNavigator

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // A missing argument leaves unitId empty, but resolveUnitId still prefers the feed
        // config's unit id when one is present.
        unitId = arguments?.getString(EXTRA_UNIT_ID) ?: ""
        feedConfig = arguments?.getSerializable(EXTRA_FEED_CONFIG) as FeedConfig?
        extauthProviderConfig =
            BuzzAdBenefitBase.getInstance().config
                .getFeatureConfig(
                    ConfigurableFeature.EXTAUTH_PROVIDER,
                    ExtauthProviderConfig::class.java,
                )
        // A provider must be registered under "BuzzAdBenefit" before this screen opens, otherwise
        // creating the view throws.
        val provider = Injection.providerMap["BuzzAdBenefit"] as FeedComponentProvider?
            ?: throw IllegalStateException("BuzzAdBenefit must be initialized first")
        // A supplied feed config selects the component; without one, the unit id from the
        // arguments is used instead.
        val feedComponent = feedConfig?.let { provider.getFeedComponent(it) }
            ?: provider.getFeedComponent(resolveUnitId())
        // Injection has to happen here, before the click listeners set in onViewCreated use
        // feedNavigator.
        feedComponent.inject(this)
        binding = BzFragmentSettingsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops the view references once the view is destroyed; any binding!!
        // access after this point would throw.
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        val extauthProviderManager = extauthProviderConfig?.extauthProviderManagerFactory?.getProviderManager(requireContext(), lifecycle)
        // A null config, factory or manager counts as logged out, so both rows are hidden.
        if (extauthProviderManager?.isLoggedIn() == true) {
            binding!!.layoutExtAuth.visibility = View.VISIBLE
            binding!!.layoutPointHistory.visibility = View.VISIBLE
        } else {
            binding!!.layoutExtAuth.visibility = View.GONE
            binding!!.layoutPointHistory.visibility = View.GONE
        }
        binding!!.backButton.setOnClickListener {
            feedNavigator.navigateBack(this@SettingsFragment)
        }
        binding!!.layoutInquiry.setOnClickListener {
            feedNavigator.navigateToInquiry(requireContext(), resolveUnitId())
        }
        binding!!.layoutPointHistory.setOnClickListener {
            feedNavigator.navigateToPointHistory(requireContext())
        }

        // Both chevrons take the primary color of the theme for the resolved unit id.
        val theme = FeedThemeManager.get(resolveUnitId())
        ImageViewCompat.setImageTintList(binding!!.iconChevronInquiry, ColorStateList.valueOf(theme.colorPrimary(requireContext())))
        ImageViewCompat.setImageTintList(binding!!.iconChevronPointHistory, ColorStateList.valueOf(theme.colorPrimary(requireContext())))
    }

    // The unit id of the feed config wins over the one passed in the arguments.
    internal fun resolveUnitId(): String = feedConfig?.unitId ?: unitId
}
