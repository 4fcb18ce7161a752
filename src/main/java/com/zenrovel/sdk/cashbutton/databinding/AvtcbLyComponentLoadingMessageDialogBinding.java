/*
 * Binds the avtcb_ly_component_loading_message_dialog layout, keeping its LinearLayout root and
 * one ImageView found by id.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_component_loading_message_dialog, written by hand.
public final class AvtcbLyComponentLoadingMessageDialogBinding implements ViewBinding {
    /**
     * Cast from the given view; anything other than a LinearLayout throws a ClassCastException.
     */
    private final LinearLayout rootView;
    public final ImageView avtLyClmdImgIcon;

    private AvtcbLyComponentLoadingMessageDialogBinding(View root) {
        rootView = (LinearLayout) root;
        // Resolved once at construction; null if the layout has no view with this id, and a
        // non-ImageView under it throws.
        avtLyClmdImgIcon = root.findViewById(R.id.avt_ly_clmd_img_icon);
    }

    public static AvtcbLyComponentLoadingMessageDialogBinding bind(View view) { return new AvtcbLyComponentLoadingMessageDialogBinding(view); }

    public static AvtcbLyComponentLoadingMessageDialogBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyComponentLoadingMessageDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // The parent only shapes layout params here; attachment, when asked, is the separate
        // addView just below.
        View view = inflater.inflate(R.layout.avtcb_ly_component_loading_message_dialog, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
