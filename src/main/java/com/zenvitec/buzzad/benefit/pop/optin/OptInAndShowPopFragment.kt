/*
 * Implements the opt-in sheet's content. The layout is inflated through view binding. In
 * onViewCreated, the confirm and cancel buttons are wired to the view model shared with
 * OptInAndShowPopActivity. The views are then themed from the feed unit's theme, falling back to
 * the global theme. The permission section appears only when overlay permission is both needed and
 * missing.
 */
package com.zenvitec.buzzad.benefit.pop.optin

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.text.HtmlCompat
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.pop.databinding.BzFragmentOptInAndShowPopBinding
import com.zenvitec.buzzad.benefit.presentation.BuzzAdTheme
import com.zenvitec.buzzad.benefit.presentation.feed.FeedThemeManager

internal class OptInAndShowPopFragment : Fragment() {
    companion object {
        fun newInstance(): OptInAndShowPopFragment {
            return OptInAndShowPopFragment()
        }
    }

    lateinit var viewModel: OptInAndShowPopViewModel
    /**
     * The binding is non-null only between onCreateView and onDestroyView, which the !! uses below
     * rely on.
     */
    private var binding: BzFragmentOptInAndShowPopBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        binding = BzFragmentOptInAndShowPopBinding.inflate(inflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        viewModel =
            ViewModelProvider(requireActivity())
                .get(OptInAndShowPopViewModel::class.java)

        binding!!.confirmButton.setOnClickListener {
            viewModel.executeConfirmation()
        }
        binding!!.cancelButton.setOnClickListener {
            viewModel.executeCancellation()
        }

        val feedUnitId = arguments?.getString(OptInAndShowPopActivity.KEY_FEED_UNIT_ID)
        // A missing argument, or no theme registered for the unit, falls back to the global theme.
        val theme = (feedUnitId?.let { FeedThemeManager.get(it) }) ?: BuzzAdTheme.globalTheme
        val colorPrimary = theme.colorPrimary(requireContext())
        val rewardIcon = theme.rewardIcon

        binding!!.popIconImage.setImageResource(rewardIcon)
        binding!!.popIconLayout.background =
            GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(colorPrimary)
            }

        ImageViewCompat.setImageTintList(binding!!.permissionSwitch, ColorStateList.valueOf(colorPrimary))
        binding!!.confirmButton.setTextColor(colorPrimary)
        // The section is hidden when the permission is held or the device is below API 23.
        binding!!.permissionLayout.visibility =
            if (hasPermissionBeenGranted()) View.GONE else View.VISIBLE
        binding!!.permissionLayoutDescription.text =
            HtmlCompat.fromHtml(
                getString(R.string.bz_pop_opt_in_pop_permission_layout_description), HtmlCompat.FROM_HTML_MODE_LEGACY,
            )
    }

    /**
     * Below API 23 the permission is treated as granted, since overlay permission does not exist
     * there.
     */
    private fun hasPermissionBeenGranted(): Boolean =
        BuzzAdPop.hasPermission(requireContext()) ||
            Build.VERSION.SDK_INT < Build.VERSION_CODES.M
}
