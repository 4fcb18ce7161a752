/*
 * Adds a click handler to the preview image view. The constructor wires taps to openAttachment,
 * which reads the File last given to setFile and sorts it by type. A video's URL goes to
 * VideoViewerActivity as an intent extra, and any other URL goes to Executor.executeLinkAction as
 * a URL link.
 */
package com.dordavel.channel.plugin.android.view.media_thumbnail;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.dordavel.channel.plugin.android.activity.video.VideoViewerActivity;
import com.dordavel.channel.plugin.android.enumerate.LinkType;
import com.dordavel.channel.plugin.android.model.rest.File;
import com.dordavel.channel.plugin.android.util.Executor;

/**
 * An attachment's preview in a message; a tap opens the file (videos in the player).
 */
public class AttachmentMediaThumbnailView extends MediaThumbnailView {
    /**
     * Null until setFile is called, so a tap before then does nothing.
     */
    private File file;

    public AttachmentMediaThumbnailView(Context context) {
        this(context, null);
    }

    public AttachmentMediaThumbnailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The listener passes this view rather than the clicked v, so openAttachment reads this
        // view's own file.
        setOnClickListener(v -> openAttachment(this, v));
    }

    public void setFile(File file) {
        this.file = file;
    }

    public static void openAttachment(AttachmentMediaThumbnailView view, View v) {
        File file = view.file;
        // With no file or no URL there is nothing to open, so the tap is ignored.
        if (file == null || file.getUrl() == null) {
            return;
        }
        if (file.isVideo()) {
            view.getContext().startActivity(new Intent(view.getContext(), VideoViewerActivity.class)
                    .putExtra(VideoViewerActivity.EXTRA_URL, file.getUrl()));
        } else {
            Executor.executeLinkAction(view.getContext(), file.getUrl(), LinkType.URL);
        }
    }
}
