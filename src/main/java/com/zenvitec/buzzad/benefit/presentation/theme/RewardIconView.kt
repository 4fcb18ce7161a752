package com.zenvitec.buzzad.benefit.presentation.theme

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.zenvitec.buzzad.benefit.presentation.BuzzAdTheme

/**
 * Image of the reward (point) icon; it starts with the global theme's reward icon.
 */
class RewardIconView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatImageView(context, attrs, defStyleAttr) {
    init {
        if (drawable == null) {
            setImageResource(BuzzAdTheme.getGlobalTheme().rewardIcon)
        }
    }
}
