/*
 * Keeps the File passed to setFile and shows its name through the parent row. On a tap it hands
 * the file's URL to Executor.executeLinkAction as a URL link.
 */
package com.dordavel.channel.plugin.android.view.media_thumbnail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.dordavel.channel.plugin.android.enumerate.LinkType;
import com.dordavel.channel.plugin.android.model.rest.File;
import com.dordavel.channel.plugin.android.util.Executor;
import com.dordavel.channel.plugin.android.view.textview.FileRowTextView;

/**
 * A file attachment shown by name; a tap downloads it through the browser.
 */
public class FileAttachmentView extends FileRowTextView {
    private File file;

    public FileAttachmentView(Context context) {
        this(context, null);
    }

    public FileAttachmentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> downloadFile(this, v));
    }

    public void setFile(File file) {
        this.file = file;
        // A count of 1 means no other files, so the parent shows the bare name, for example
        // "report.pdf", with no "+n" suffix.
        setFile(file, 1);
    }

    public static void downloadFile(FileAttachmentView view, View v) {
        // A tap before setFile, or on a file without a URL, does nothing.
        if (view.file != null && view.file.getUrl() != null) {
            Executor.executeLinkAction(view.getContext(), view.file.getUrl(), LinkType.URL);
        }
    }
}
