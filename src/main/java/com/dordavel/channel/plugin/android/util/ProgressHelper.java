/*
 * Opens an indeterminate progress dialog at once and returns it, so the caller must dismiss it
 * when its work ends.
 */
package com.dordavel.channel.plugin.android.util;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public class ProgressHelper {
    /** Shows a spinning progress dialog with the text. */
    @SuppressWarnings("deprecation")
    public static Dialog show(Context context, String text, boolean cancelable) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage(text);
        dialog.setIndeterminate(true);
        // With false, the back key does not cancel the dialog.
        dialog.setCancelable(cancelable);
        dialog.show();
        return dialog;
    }
}
