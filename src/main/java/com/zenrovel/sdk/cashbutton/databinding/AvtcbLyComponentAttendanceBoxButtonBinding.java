/*
 * Binds the avtcb_ly_component_attendance_box_button tree, keeping its frame and quantity text as
 * final fields found once by id. bind wraps an existing view, and inflate creates one from the
 * resource and wraps it the same way.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_component_attendance_box_button, written by hand.
public final class AvtcbLyComponentAttendanceBoxButtonBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final FrameLayout avtCpCabblAttendanceBoxFrame;
    public final TextView avtCpCabblAttendanceBoxQuantity;

    /**
     * findViewById also checks the root itself, so an id placed on the root would bind the root. A
     * root that is not a LinearLayout, or a view of the wrong class at an id, throws
     * ClassCastException before the object exists.
     */
    private AvtcbLyComponentAttendanceBoxButtonBinding(View root) {
        rootView = (LinearLayout) root;
        avtCpCabblAttendanceBoxFrame = root.findViewById(R.id.avt_cp_cabbl_attendance_box_frame);
        avtCpCabblAttendanceBoxQuantity = root.findViewById(R.id.avt_cp_cabbl_attendance_box_quantity);
    }

    public static AvtcbLyComponentAttendanceBoxButtonBinding bind(View view) { return new AvtcbLyComponentAttendanceBoxButtonBinding(view); }

    public static AvtcbLyComponentAttendanceBoxButtonBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyComponentAttendanceBoxButtonBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_component_attendance_box_button, parent, false);
        // With attach false the view is returned detached and the caller must add it. With attach
        // true, a null parent throws NullPointerException.
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
