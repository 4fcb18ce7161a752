package com.dordavel.channel.plugin.android.view.media_thumbnail;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * The preview image of an attachment in a message, with a placeholder until it loads.
 */
public class MediaThumbnailView extends FrameLayout {
    protected final ImageView imageView;

    public MediaThumbnailView(Context context) {
        this(context, null);
    }

    public MediaThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The image loaded. */
    public static void onImageLoaded(MediaThumbnailView view, Drawable drawable) {
        view.imageView.setImageDrawable(drawable);
    }

    /** The placeholder, shown while loading or after a failure. */
    public static void showPlaceholder(MediaThumbnailView view, Drawable placeholder) {
        if (view.imageView.getDrawable() == null) {
            view.imageView.setImageDrawable(placeholder);
        }
    }
}
