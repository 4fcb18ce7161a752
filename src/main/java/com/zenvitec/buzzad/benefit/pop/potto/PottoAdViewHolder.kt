/*
 * Customizes the call-to-action button of a pop native ad for the potto unit. initCtaView loads
 * two reward drawables into the CTA view and returns true. bindCtaView then sets the button label
 * and picks which reward image to show from the ad's state. An action-type ad takes priority over
 * the clicked flag.
 */
package com.zenvitec.buzzad.benefit.pop.potto

import android.content.Context
import androidx.core.content.ContextCompat
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.pop.presentation.DefaultPopNativeAdViewHolder
import com.zenvitec.buzzad.benefit.presentation.media.DefaultCtaView
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd

internal class PottoAdViewHolder(private val context: Context) : DefaultPopNativeAdViewHolder(context) {
    override fun initCtaView(ctaView: DefaultCtaView): Boolean {
        ctaView.apply {
            // Registers the ball and checked-circle drawables as the CTA's reward images, resolved
            // from the holder's own context rather than the view's.
            setRewardImageDrawable(
                ContextCompat.getDrawable(this@PottoAdViewHolder.context, R.drawable.benefit_pop_ic_potto_ball),
                ContextCompat.getDrawable(this@PottoAdViewHolder.context, R.drawable.bz_ic_checked_circle),
            )
            showRewardImage(DefaultCtaView.ImageType.Default)
        }

        return true
    }

    override fun bindCtaView(nativeAd: NativeAd, ctaView: DefaultCtaView) {
        val isClicked = nativeAd.isClicked
        val isActionType = nativeAd.ad.isActionType
        val buttonText = context.getString(R.string.pop_potto_button)

        ctaView.setCallToActionText(buttonText)

        // Branch order matters: an action-type ad hides the reward image even if already clicked.
        // Otherwise a clicked ad shows Participated and an unclicked one shows Default.
        when {
            isActionType -> {
                ctaView.showRewardImage(null)
            }
            isClicked -> {
                ctaView.showRewardImage(DefaultCtaView.ImageType.Participated)
            }
            else -> {
                ctaView.showRewardImage(DefaultCtaView.ImageType.Default)
            }
        }
    }
}
