/*
 * Builds the placeholder view for a Potto draw and restyles it for each draw state. getView must
 * run first: it inflates the layout, keeps the image and description views and stores the context,
 * and until then updateView returns at once. Each state sets the image saturation and then a
 * state-specific description string. LAST_DAY, NEVER_PARTICIPATED and DRAWABLE use saturation 1.0,
 * and ALREADY_DRAWN and FAILED use 0.0. The image is updated even when the description view is
 * missing.
 */
package com.zenvitec.buzzad.benefit.pop.potto.customization

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzresource.setImageViewSaturation

class DefaultPottoPlaceHolder : PottoPlaceHolder {
    /**
     * Null until getView runs, and it stays null if the layout has no placeholderImage view;
     * updateView skips a null view.
     */
    private var placeholderImageView: ImageView? = null
    private var descriptionView: TextView? = null
    /**
     * lateinit, so updateView checks isInitialized before it reads the context to look up strings.
     */
    private lateinit var context: Context

    override fun getView(context: Context): View {
        this.context = context
        val view: View = LayoutInflater.from(context)
            .inflate(R.layout.benefit_pop_potto_placeholder_image_description, null)
        // The nullable cast gives null instead of throwing when the id is missing.
        placeholderImageView = view.findViewById<View>(R.id.placeholderImage) as ImageView?
        descriptionView = view.findViewById<View>(R.id.placeholderDescription) as TextView?
        return view
    }

    /**
     * Works only on the views from the latest getView call, so calling getView again sends later
     * updates to the newly inflated view.
     */
    override fun updateView(state: PottoPlaceHolder.State) {
        // nothing to update until getView has supplied a context
        if (!this::context.isInitialized) {
            return
        }
        // Any state not named in a branch leaves both views unchanged.
        when (state) {
            PottoPlaceHolder.State.LAST_DAY -> {
                val imageView = placeholderImageView
                if (imageView != null) {
                    setImageViewSaturation(imageView, 1.0f)
                }
                val textView = descriptionView
                if (textView == null) {
                    // Nothing follows the when, so this return only skips setting the text.
                    return
                }
                textView.text = context.getString(R.string.pop_potto_description_succeeded)
            }
            PottoPlaceHolder.State.ALREADY_DRAWN -> {
                val imageView = placeholderImageView
                if (imageView != null) {
                    setImageViewSaturation(imageView, 0.0f)
                }
                val textView = descriptionView
                if (textView == null) {
                    return
                }
                textView.text = context.getString(R.string.pop_potto_description_already_drew)
            }
            PottoPlaceHolder.State.NEVER_PARTICIPATED -> {
                val imageView = placeholderImageView
                if (imageView != null) {
                    setImageViewSaturation(imageView, 1.0f)
                }
                val textView = descriptionView
                if (textView == null) {
                    return
                }
                textView.text = context.getString(R.string.pop_potto_description_unqualified)
            }
            PottoPlaceHolder.State.FAILED -> {
                val imageView = placeholderImageView
                if (imageView != null) {
                    setImageViewSaturation(imageView, 0.0f)
                }
                val textView = descriptionView
                if (textView == null) {
                    return
                }
                textView.text = context.getString(R.string.pop_potto_description_failed)
            }
            PottoPlaceHolder.State.DRAWABLE -> {
                val imageView = placeholderImageView
                if (imageView != null) {
                    setImageViewSaturation(imageView, 1.0f)
                }
                val textView = descriptionView
                if (textView == null) {
                    return
                }
                textView.text = context.getString(R.string.pop_potto_description_drawable)
            }
            else -> {
            }
        }
    }
}
