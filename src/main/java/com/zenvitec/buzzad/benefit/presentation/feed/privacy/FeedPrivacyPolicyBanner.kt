/*
 * Builds the banner in code as a vertical, centred stack with a message text above an action text,
 * using resource colours and spacing. Only the action text's colour can be themed, and the click
 * listener sits on the whole row rather than on the action text.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.privacy

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.presentation.feed.BuzzAdFeedTheme
import com.zenvitec.buzzad.benefit.presentation.feed.R

/**
 * Row shown in a feed while the user has not agreed to the privacy policy. A tap opens the
 * consent screen; the row takes the feed theme's primary colour for its action text.
 */
class FeedPrivacyPolicyBanner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {
    private val messageView = TextView(context)
    private val actionView = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        // One dimension gives equal padding on all four sides.
        val padding = resources.getDimensionPixelSize(R.dimen.bzv_space_16)
        setPadding(padding, padding, padding, padding)
        setBackgroundColor(ContextCompat.getColor(context, R.color.bz_background_base))
        messageView.setText(R.string.bz_feed_privacy_policy_message)
        messageView.setTextColor(ContextCompat.getColor(context, R.color.bz_text_base))
        messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        actionView.setText(R.string.bz_feed_privacy_policy_action)
        addView(messageView)
        addView(actionView)
        // Applying the default theme here gives the action text a colour before any caller sets
        // one; a later setBuzzAdTheme call replaces it.
        setBuzzAdTheme(BuzzAdFeedTheme.getDefault())
        setOnClickListener {
            // The manager is looked up at click time, so BuzzAdBenefitBase must be initialised by
            // then, not just at construction.
            BuzzAdBenefitBase.getInstance().benefitBaseComponent.privacyPolicyManager()
                .showConsentUI(context, null)
        }
    }

    fun setBuzzAdTheme(theme: BuzzAdFeedTheme) {
        actionView.setTextColor(theme.colorPrimary(context))
    }
}
