/*
 * Holds one centre-cropped image view that fills the frame, plus the id of the message it shows.
 * Attachments and web pages both come down to a preview URL, which loadImage fetches with Glide or
 * clears when there is none. Taps on the image go to whatever listener is set at that moment.
 * clear() drops both the id and the image.
 */
package com.dordavel.channel.plugin.android.view.media_thumbnail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dordavel.channel.plugin.android.model.rest.File;
import com.dordavel.channel.plugin.android.model.rest.WebPage;

/**
 * The media of a popup: the preview of an attached image or video, or of a linked web page.
 */
public abstract class AbsPopUpMediaThumbnailView extends FrameLayout {
    protected ImageView imageView;
    /**
     * Visible to subclasses. Both setters write it, and clear resets it to null.
     */
    protected String messageId;
    private View.OnClickListener onPopupClickListener;

    public AbsPopUpMediaThumbnailView(Context context) {
        super(context);
        init(context);
    }

    public AbsPopUpMediaThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AbsPopUpMediaThumbnailView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The listener field is read on every tap, so setting it later, or to null, takes effect
        // at once.
        imageView.setOnClickListener(v -> {
            if (onPopupClickListener != null) {
                onPopupClickListener.onClick(v);
            }
        });
    }

    public void setOnPopupClickListener(View.OnClickListener listener) {
        this.onPopupClickListener = listener;
    }

    public void setAttachment(String messageId, File file) {
        this.messageId = messageId;
        // A null file gives a null URL, which empties the image instead of loading one.
        loadImage(file != null ? file.getPreviewUrl() : null);
    }

    public void setWebPage(String messageId, WebPage webPage) {
        this.messageId = messageId;
        // A null web page is handled the same way as a null file.
        loadImage(webPage != null ? webPage.getPreviewUrl() : null);
    }

    /**
     * Protected and non-final, so a subclass can change how a preview is shown.
     */
    protected void loadImage(String url) {
        if (url != null) {
            Glide.with(getContext()).load(url).into(imageView);
        } else {
            imageView.setImageDrawable(null);
        }
    }

    public void clear() {
        // The tap listener is kept, so a cleared view still passes taps on.
        messageId = null;
        imageView.setImageDrawable(null);
    }
}
