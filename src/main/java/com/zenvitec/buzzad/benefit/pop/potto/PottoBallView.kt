/*
 * Renders a single ball icon with a text label whose look follows one of three states. The layout
 * is inflated into this FrameLayout at construction, and then the label and icon views are looked
 * up from it. setStatus swaps the icon drawable and label text for Active, Pending or Disabled,
 * and sets the text color for Active and Disabled.
 */
package com.zenvitec.buzzad.benefit.pop.potto

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zenvitec.buzzad.benefit.pop.R

class PottoBallView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    sealed class PottoBallStatus {
        data class Active(val title: String) : PottoBallStatus()
        object Pending : PottoBallStatus()
        data class Disabled(val title: String) : PottoBallStatus()
    }

    /**
     * This init block must stay above the view properties: Kotlin runs initializers in declaration
     * order, so the findViewById calls below would find nothing if the layout were not inflated
     * first.
     */
    init {
        inflate(context, R.layout.bz_view_pop_potto_ball, this)
    }

    private val contentView: View = this
    private val titleView: TextView = contentView.findViewById(R.id.textView)
    private val iconView: ImageView = contentView.findViewById(R.id.iconView)

    fun setStatus(status: PottoBallStatus) {
        when (status) {
            is PottoBallStatus.Active -> {
                titleView.text = status.title
                titleView.setTextColor(resources.getColor(R.color.bzv_black_087))
                iconView.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.benefit_pop_ic_potto_ball_active),
                )
            }

            is PottoBallStatus.Pending -> {
                // Pending sets a fixed label and leaves the text color as the previous state set
                // it. For example, a ball moved from Disabled to Pending keeps the gray light
                // color.
                titleView.text = "!"
                iconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.benefit_pop_ic_potto_ball_pending))
            }

            is PottoBallStatus.Disabled -> {
                titleView.text = status.title
                titleView.setTextColor(resources.getColor(R.color.bzv_gray_light))
                iconView.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.benefit_pop_ic_potto_ball_disabled),
                )
            }
        }
    }
}
