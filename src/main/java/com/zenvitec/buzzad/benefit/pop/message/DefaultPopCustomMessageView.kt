/*
 * Fills an inflated preview layout with a title, a countdown line and a logo, and reports that
 * title back as the message with a fixed five-second duration. updateView writes both texts.
 * updateIcon loads the logo and shows or hides the button area from the image loader's callbacks.
 */
package com.zenvitec.buzzad.benefit.pop.message

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.presentation.BuzzImageLoader
import com.zenvitec.imageloader.Options
import com.zenvitec.imageloader.imageLoaderOptions

class DefaultPopCustomMessageView @JvmOverloads constructor(
    context: Context
) : PopCustomMessageView(context) {

    private lateinit var titleText: TextView
    private lateinit var descriptionText: TextView
    private lateinit var buttonLayout: ViewGroup
    private lateinit var logoImage: ImageView

    /**
     * Inflating into this view has to come before the findViewById calls, because the lateinit
     * fields are assigned only here and reading one earlier would throw.
     */
    init {
        LayoutInflater.from(context)
            .inflate(R.layout.bz_view_custom_preview_message, this)

        titleText = findViewById(R.id.textTitle)
        descriptionText = findViewById(R.id.textDescription)
        buttonLayout = findViewById(R.id.layoutButton)
        logoImage = findViewById(R.id.logoImage)
    }

    override fun updateView(message: String?, remainSeconds: Int) {
        titleText.text = message
        // The remaining seconds become the format argument of the description string, so a
        // remainSeconds of 3 is formatted into it as 3.
        descriptionText.text = context.getString(R.string.bz_pop_message_view_description, remainSeconds)
    }

    override fun getMessage(): String {
        // Returns whatever updateView last wrote. Before any update, it returns the layout's own
        // title text.
        return titleText.text.toString()
    }

    override fun getDurationInSeconds(): Int = 5

    override fun updateIcon(iconUrl: String?) {
        // The button area stays hidden while the image loads and after a failure. It becomes
        // visible only in onSuccess.
        val options = imageLoaderOptions {
            imageLoaderListener = object : Options.ImageLoaderListener {
                override fun onStart() {
                    buttonLayout.visibility = View.GONE
                }

                override fun onError(e: Exception) {
                    buttonLayout.visibility = View.GONE
                }

                override fun onSuccess() {
                    buttonLayout.visibility = View.VISIBLE
                }
            }
        }
        BuzzImageLoader(context).displayImage(iconUrl, logoImage, options)
    }
}
