/*
 * Binds five views of the avtcb_ly_component_bottom_sheet_popup tree, three TextViews, one
 * ImageView and one LinearLayout, each found once by id in the constructor. inflate turns the
 * resource into a tree and passes it to bind, the single path to the private constructor. getRoot
 * gives back the LinearLayout root.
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

// View binding of R.layout.avtcb_ly_component_bottom_sheet_popup, written by hand.
public final class AvtcbLyComponentBottomSheetPopupBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView avtCpCbspButtonRequestNotice;
    public final TextView avtCpCbspButtonRequestSettings;
    public final ImageView avtCpCbspIvClose;
    public final LinearLayout avtCpCbspLyAttendanceContents;
    public final TextView avtCpCbspTvMessage;

    /**
     * The root must be a LinearLayout. Each absent id gives a null field that callers must check
     * before use.
     */
    private AvtcbLyComponentBottomSheetPopupBinding(View root) {
        rootView = (LinearLayout) root;
        avtCpCbspButtonRequestNotice = root.findViewById(R.id.avt_cp_cbsp_button_request_notice);
        avtCpCbspButtonRequestSettings = root.findViewById(R.id.avt_cp_cbsp_button_request_settings);
        avtCpCbspIvClose = root.findViewById(R.id.avt_cp_cbsp_iv_close);
        avtCpCbspLyAttendanceContents = root.findViewById(R.id.avt_cp_cbsp_ly_attendance_contents);
        avtCpCbspTvMessage = root.findViewById(R.id.avt_cp_cbsp_tv_message);
    }

    public static AvtcbLyComponentBottomSheetPopupBinding bind(View view) { return new AvtcbLyComponentBottomSheetPopupBinding(view); }

    public static AvtcbLyComponentBottomSheetPopupBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    /**
     * With attach false, this returns a detached view whose layout params still come from parent
     * when parent is non-null.
     */
    public static AvtcbLyComponentBottomSheetPopupBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_component_bottom_sheet_popup, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
