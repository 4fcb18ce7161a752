/*
 * Holds direct references into one inflated popup layout whose top view is a LinearLayout. The
 * private constructor looks up one image, three button containers and six text views by id a
 * single time and stores them in public final fields. Instances come from bind, for a view tree
 * that already exists, or from inflate, which builds the tree and then hands it to bind. getRoot
 * later returns that same root.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_component_popup_dialog, written by hand.
public final class AvtcbLyComponentPopupDialogBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView avtCpCpdlIvPopupNoticeContent;
    public final LinearLayout avtCpCpdlLyPopupNoticeButtonClose;
    public final LinearLayout avtCpCpdlLyPopupNoticeButtonNever;
    public final LinearLayout avtCpCpdlLyPopupNoticeButtonToday;
    public final TextView avtCpCpdlTvPopupNoticeClose;
    public final TextView avtCpCpdlTvPopupNoticeNever;
    public final TextView avtCpCpdlTvPopupNoticeNeverClose;
    public final TextView avtCpCpdlTvPopupNoticeToday;
    public final TextView avtCpCpdlTvPopupNoticeTodayClose;

    private AvtcbLyComponentPopupDialogBinding(View root) {
        // The cast throws ClassCastException unless the bound view is a LinearLayout, so bind
        // accepts only trees with that top view.
        rootView = (LinearLayout) root;
        // findViewById searches the root and its descendants and yields null when none has the id.
        // Nothing checks the result, so a field may be null, while a view of an unexpected class
        // fails at the assignment.
        avtCpCpdlIvPopupNoticeContent = root.findViewById(R.id.avt_cp_cpdl_iv_popup_notice_content);
        avtCpCpdlLyPopupNoticeButtonClose = root.findViewById(R.id.avt_cp_cpdl_ly_popup_notice_button_close);
        avtCpCpdlLyPopupNoticeButtonNever = root.findViewById(R.id.avt_cp_cpdl_ly_popup_notice_button_never);
        avtCpCpdlLyPopupNoticeButtonToday = root.findViewById(R.id.avt_cp_cpdl_ly_popup_notice_button_today);
        avtCpCpdlTvPopupNoticeClose = root.findViewById(R.id.avt_cp_cpdl_tv_popup_notice_close);
        avtCpCpdlTvPopupNoticeNever = root.findViewById(R.id.avt_cp_cpdl_tv_popup_notice_never);
        avtCpCpdlTvPopupNoticeNeverClose = root.findViewById(R.id.avt_cp_cpdl_tv_popup_notice_never_close);
        avtCpCpdlTvPopupNoticeToday = root.findViewById(R.id.avt_cp_cpdl_tv_popup_notice_today);
        avtCpCpdlTvPopupNoticeTodayClose = root.findViewById(R.id.avt_cp_cpdl_tv_popup_notice_today_close);
    }

    public static AvtcbLyComponentPopupDialogBinding bind(View view) { return new AvtcbLyComponentPopupDialogBinding(view); }

    /**
     * Passes a null parent, so the inflated root gets no parent-derived layout params and is not
     * attached anywhere.
     */
    public static AvtcbLyComponentPopupDialogBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyComponentPopupDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // attachToRoot is false so that the inflated root itself is returned; a non-null parent
        // still supplies its layout params.
        View view = inflater.inflate(R.layout.avtcb_ly_component_popup_dialog, parent, false);
        // Attaching by hand keeps the root as the returned view; attach true with a null parent
        // throws NullPointerException.
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
