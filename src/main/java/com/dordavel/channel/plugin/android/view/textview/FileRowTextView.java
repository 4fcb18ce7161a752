package com.dordavel.channel.plugin.android.view.textview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.dordavel.channel.plugin.android.model.rest.File;

/**
 * One line naming a file, with how many more files come with it.
 */
public class FileRowTextView extends AppCompatTextView {
    public FileRowTextView(Context context) {
        super(context);
        setSingleLine(true);
    }

    public FileRowTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }

    public FileRowTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
    }

    /** "name.pdf", or "name.pdf +2" for a file with two others. */
    public void setFile(File file, int count) {
        String name = file != null && file.getName() != null ? file.getName() : "";
        setText(count > 1 ? name + " +" + (count - 1) : name);
    }
}
