/*
 * Reacts to LiveData emissions for two screens, with `id` choosing the branch and fixing how
 * `target`, `argument` and the emitted value are cast. Id 0 treats target as the potto view model
 * and argument as its fragment, and turns a draw error into a toast. Any other id treats target as
 * the ad bottom sheet, argument as its saved state and the value as a renderer and ad pair, which
 * it binds into the sheet's views. Pairing an id with objects of the wrong types fails with a
 * ClassCastException at the first cast.
 */
package com.zenvitec.buzzad.benefit.pop.potto

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import com.zenvitec.adnadloader.AdnViewBinder
import com.zenvitec.adnadloader.SdkRenderer
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.presentation.BuzzImageLoader
import com.zenvitec.buzzad.benefit.presentation.common.CampaignInteractor
import com.zenvitec.buzzad.benefit.presentation.feed.interstitial.bottomsheet.FeedSdkAdBottomSheetDialog
import com.zenvitec.buzzad.benefit.presentation.feed.interstitial.bottomsheet.FeedSdkAdClickListener

// Shared observer; `id` selects which action runs on `target` and `argument`.
internal  class PottoActionObserver(private val target: Any, private val argument: Any?, private val id: Int) :
    Observer<Any?> {
    override fun onChanged(t: Any?) {
        when(this.id) {
            0 -> {

                (target as PottoViewModel).apply {
                    val it = t as Throwable?

                    if (it != null) {
                        // The error is cleared first so the same failure is not toasted again when
                        // the LiveData redelivers its last value, as it does to an observer
                        // attached later. The null this sets reaches onChanged and the null check
                        // ignores it.
                        drawPottoError.value = null
                        val context = (argument as PottoFragment).context
                        // A fragment that is not attached has no context, so the toast is skipped
                        // in that case.
                        if (context != null) {
                            Toast.makeText(
                                context,
                                context.getString(R.string.pop_potto_toast_draw_error),
                                Toast.LENGTH_LONG
                            ).show()
                        }
                    }
                }

            }
            else -> {
                val inst = target as FeedSdkAdBottomSheetDialog
                val savedInstanceState = argument as Bundle?
                val it = t as Pair<SdkRenderer, Ad>
                val sdkRenderer = it.first
                val ad = it.second
                val interactor = CampaignInteractor(
                    inst.requireContext(),
                    BuzzAdBenefitBase.getInstance().core.campaignEventDispatcher,
                    null
                )
                // The click listener gets the same interactor that reports the impression below.
                val adnViewBinder: AdnViewBinder =
                    AdnViewBinder.Builder(inst.binding.mediaViewContainerHolder, inst.binding.descriptionTextView, inst.binding.mediaViewContainer)
                        .setProfileIconView(inst.binding.iconView)
                        .setProfileNameTextView(inst.binding.titleTextView)
                        .setCtaView(inst.binding.ctaView)
                        .setSponsoredLayout(inst.binding.sponsoredLayout)
                        .setSdkAdClickListener(FeedSdkAdClickListener(interactor, ad))
                        .build()

                sdkRenderer.render(adnViewBinder, BuzzImageLoader(inst.requireContext()))

                var callToAction: String? = null
                ad.callToAction?.run {
                    callToAction = this
                    inst.binding.ctaView.setCallToActionText(this)
                    inst.binding.ctaView.showRewardImage(null)
                    inst.binding.ctaView.setRewardText(null)
                }
                // If the ad has no call to action the variable stays null, so the CTA view is
                // hidden instead of being left with no text.
                if (callToAction == null) {
                    inst.binding.ctaView.visibility = View.GONE
                }

                // A non-null saved state means the sheet is being recreated, so the impression is
                // reported only on its first creation.
                if (savedInstanceState == null) {
                    interactor.impress(ad.impressionUrls)
                }
            }
        }
    }
}
