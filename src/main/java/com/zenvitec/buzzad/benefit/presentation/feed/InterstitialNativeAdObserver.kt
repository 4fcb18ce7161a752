/*
 * Lets one Observer class serve two feed bottom sheets. onChanged casts the target and the value
 * according to kind, then hands them to a menu handler or an ad binder, and both read what they
 * need straight off the target: its config, container, managers or view binding. If the target or
 * value does not match the type its kind expects, the cast throws a ClassCastException.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.os.Bundle
import androidx.lifecycle.Observer
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker
import com.zenvitec.buzzad.benefit.presentation.feed.interstitial.bottomsheet.FeedNativeAdBottomSheetDialog
import com.zenvitec.buzzad.benefit.presentation.feed.interstitial.bottomsheet.FeedNativeAdBottomSheetDialogAdEventListener
import com.zenvitec.buzzad.benefit.presentation.feed.settings.SettingsFragment
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.MenuType
import com.zenvitec.buzzad.benefit.presentation.media.MediaView
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdViewBinder
import com.zenvitec.buzzad.benefit.util.InquiryManager

/**
 * Observer of the feed bottom sheets; [kind] selects what the observed value is.
 * 0: a toolbar menu clicked in FeedBottomSheetDialogFragment. 2: the interstitial native ad that
 * FeedNativeAdBottomSheetDialog shows.
 */
class InterstitialNativeAdObserver(private val target: Any, private val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // Any kind other than 0 or 2 falls through the when and the value is ignored.
        when (kind) {
            0 -> onMenuClicked(target as FeedBottomSheetDialogFragment, value as MenuType?)
            2 -> showNativeAd(target as FeedNativeAdBottomSheetDialog, value as NativeAd?)
        }
    }

    /**
     * Settings open over the feed inside the sheet (back closes them again), roulette starts the
     * game, inquiry opens the inquiry page of the unit.
     */
    private fun onMenuClicked(fragment: FeedBottomSheetDialogFragment, type: MenuType?) {
        // A null value reaches this when as a null type, which the last branch ignores.
        when (type) {
            MenuType.SETTINGS -> {
                val settings = SettingsFragment.newInstance().apply {
                    arguments = Bundle().apply {
                        putSerializable(
                            "com.zenvitec.buzzad.benefit.presentation.feed.settings.EXTRA_FEED_CONFIG",
                            fragment.feedConfig
                        )
                    }
                }
                // The same slide pair is given for enter/exit and for pop enter/pop exit, so
                // closing settings with back animates like opening them.
                fragment.childFragmentManager.beginTransaction().setCustomAnimations(
                    R.anim.zenvitec_slide_in_from_right_to_left,
                    R.anim.zenvitec_slide_out_from_left_to_right,
                    R.anim.zenvitec_slide_in_from_right_to_left,
                    R.anim.zenvitec_slide_out_from_left_to_right
                ).apply {
                    // add, not replace, keeps the feed view in the container under the settings
                    // fragment, so popping the back stack shows it again unchanged.
                    add(fragment.container.id, settings)
                    // Without the back stack entry, back would close the whole sheet rather than
                    // just the settings.
                    addToBackStack(null)
                    commit()
                }
            }
            MenuType.ROULETTE -> {
                // The roulette starts from the host activity; requireActivity throws if the
                // fragment is no longer attached.
                fragment.buzzRoulette.start(fragment.requireActivity())
                // The SHOW event is tracked right after the start call, for each roulette tap.
                fragment.feedEventTracker.trackEvent(
                    FeedEventTracker.EventType.SHOW,
                    FeedEventTracker.EventName.ROULETTE
                )
            }
            // requireContext throws when the fragment is detached; the inquiry page is keyed by
            // the unit id of the sheet's config.
            MenuType.INQUIRY -> InquiryManager.showInquiryPage(fragment.requireContext(), fragment.feedConfig.unitId)
            MenuType.OptIn, null -> Unit
        }
    }

    /**
     * Binds the ad into the sheet and shows the point-history message on its click or
     * participation.
     */
    private fun showNativeAd(dialog: FeedNativeAdBottomSheetDialog, nativeAd: NativeAd?) {
        // Binding needs the sheet's created view, so a value that arrives before the view exists
        // or after it is destroyed is dropped.
        if (nativeAd == null || dialog.view == null) {
            return
        }
        val binding = dialog.binding
        val mediaView = MediaView(dialog.requireContext())
        mediaView.setCreative(nativeAd.ad.creative)
        // Clearing the container first makes a newly observed ad replace the previous media view
        // instead of stacking a second one.
        binding.mediaViewContainer.removeAllViews()
        binding.mediaViewContainer.addView(mediaView)
        NativeAdViewBinder.Builder(binding.nativeAdView, mediaView)
            .titleTextView(binding.titleTextView)
            .descriptionTextView(binding.descriptionTextView)
            .iconImageView(binding.iconView)
            .ctaView(binding.ctaView)
            .build()
            .bind(nativeAd)
        // The listener holds the dialog, so this ad's later events act on the sheet that showed
        // it.
        nativeAd.addNativeAdEventListener(FeedNativeAdBottomSheetDialogAdEventListener(dialog))
    }
}
