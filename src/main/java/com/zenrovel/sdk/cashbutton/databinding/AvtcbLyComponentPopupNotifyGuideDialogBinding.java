/*
 * Resolves the two text views of a notify guide dialog layout, whose root must be a LinearLayout,
 * into final fields during construction. Both inflate overloads end in bind, so every instance
 * goes through the same id lookups. getRoot returns the view that was given to bind.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_component_popup_notify_guide_dialog, written by hand.
public final class AvtcbLyComponentPopupNotifyGuideDialogBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView avtCpCpngTvNotifyOn;
    public final TextView avtCpCpngTvPopupClose;

    private AvtcbLyComponentPopupNotifyGuideDialogBinding(View root) {
        // A root of any other class fails here with ClassCastException.
        rootView = (LinearLayout) root;
        avtCpCpngTvNotifyOn = root.findViewById(R.id.avt_cp_cpng_tv_notify_on);
        // No null check follows the lookups, so a missing id leaves that field null.
        avtCpCpngTvPopupClose = root.findViewById(R.id.avt_cp_cpng_tv_popup_close);
    }

    public static AvtcbLyComponentPopupNotifyGuideDialogBinding bind(View view) { return new AvtcbLyComponentPopupNotifyGuideDialogBinding(view); }

    public static AvtcbLyComponentPopupNotifyGuideDialogBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyComponentPopupNotifyGuideDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_component_popup_notify_guide_dialog, parent, false);
        // Needs a non-null parent whenever attach is true, because addView is called on it.
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
