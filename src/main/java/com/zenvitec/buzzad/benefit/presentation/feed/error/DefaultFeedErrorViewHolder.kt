/*
 * Builds the default feed error screen by inflating a layout and filling its image, title and
 * description from three overridable hooks, so subclasses can change the content without touching
 * the inflation code.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.error

import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.zenvitec.buzzad.benefit.presentation.feed.R

open class DefaultFeedErrorViewHolder : FeedErrorViewHolder() {
    /**
     * The view is inflated with no parent and not attached, so the caller decides where it goes;
     * each call returns a new view.
     */
    override fun getErrorView(activity: Activity): View {
        val view =
            activity.layoutInflater.inflate(
                R.layout.bz_view_feed_error,
                null,
                false,
            )
        val imageView = view.findViewById<ImageView>(R.id.feedErrorImageView)
        val title = view.findViewById<TextView>(R.id.feedErrorTitle)
        val description = view.findViewById<TextView>(R.id.feedErrorDescription)

        imageView.setImageResource(getDefaultErrorImageResourceId())
        title.text = getDefaultErrorTitleText(activity)
        description.text = getDefaultErrorDescriptionText(activity)
        return view
    }

    open fun getDefaultErrorImageResourceId(): Int = R.drawable.bz_ic_feed_empty_image

    open fun getDefaultErrorTitleText(context: Context): String = context.getString(R.string.bz_feed_error_view_title)

    open fun getDefaultErrorDescriptionText(context: Context): String = context.getString(R.string.bz_feed_error_view_description)
}
