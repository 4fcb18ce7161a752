/*
 * Lays out a message's images in a two-column grid. Each file becomes a center-cropped ImageView
 * loaded from its preview address, and a tap reports the message id, file and index to the
 * listener.
 */
package com.dordavel.channel.plugin.android.activity.chat.view.attachment;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridLayout;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dordavel.channel.plugin.android.activity.chat.listener.contentview.OnAttachmentContentActionListener;
import com.dordavel.channel.plugin.android.model.rest.File;

/**
 * The images of a message in a grid; a tap tells which one.
 */
public class AttachmentGroupGridLayout extends GridLayout {
    public AttachmentGroupGridLayout(Context context) {
        super(context);
        // Both constructors fix two columns, so with views in index order, index 3 lands in row 1,
        // column 1.
        setColumnCount(2);
    }

    public AttachmentGroupGridLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColumnCount(2);
    }

    /** Adds the file at its place in the grid. */
    public static void addFileView(AttachmentGroupGridLayout layout, String messageId, OnAttachmentContentActionListener listener, int index, File file) {
        ImageView imageView = new ImageView(layout.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Without a preview address the image stays empty but can still be tapped.
        if (file != null && file.getPreviewUrl() != null) {
            Glide.with(layout.getContext()).load(file.getPreviewUrl()).into(imageView);
        }
        imageView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAttachmentClick(messageId, file, index);
            }
        });
        // The insert position is capped at the child count, so a high index appends: with 2
        // children, index 5 goes in at position 2.
        layout.addView(imageView, Math.min(index, layout.getChildCount()));
    }
}
