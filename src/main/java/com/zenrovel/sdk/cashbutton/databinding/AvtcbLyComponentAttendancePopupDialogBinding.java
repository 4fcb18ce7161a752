/*
 * Gives typed access to six views of the avtcb_ly_component_attendance_popup_dialog tree: two
 * TextViews, two ImageViews, a loading LinearLayout and a RecyclerView. They are looked up once in
 * the private constructor, which only bind calls. inflate creates the tree and hands it to bind,
 * and getRoot returns the LinearLayout root.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_component_attendance_popup_dialog, written by hand.
public final class AvtcbLyComponentAttendancePopupDialogBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView avtCpCapdlButtonEventDetail;
    public final ImageView avtCpCapdlIvClose;
    public final ImageView avtCpCapdlIvEventItem;
    public final LinearLayout avtCpCapdlLyEventLoading;
    public final RecyclerView avtCpCapdlRcvEventList;
    public final TextView avtCpCapdlTvEventDescription;

    /**
     * The fields are final, so a binding stays tied to the views of this one root. Binding a new
     * tree means calling bind again, which creates a new instance.
     */
    private AvtcbLyComponentAttendancePopupDialogBinding(View root) {
        rootView = (LinearLayout) root;
        avtCpCapdlButtonEventDetail = root.findViewById(R.id.avt_cp_capdl_button_event_detail);
        avtCpCapdlIvClose = root.findViewById(R.id.avt_cp_capdl_iv_close);
        avtCpCapdlIvEventItem = root.findViewById(R.id.avt_cp_capdl_iv_event_item);
        avtCpCapdlLyEventLoading = root.findViewById(R.id.avt_cp_capdl_ly_event_loading);
        avtCpCapdlRcvEventList = root.findViewById(R.id.avt_cp_capdl_rcv_event_list);
        avtCpCapdlTvEventDescription = root.findViewById(R.id.avt_cp_capdl_tv_event_description);
    }

    public static AvtcbLyComponentAttendancePopupDialogBinding bind(View view) { return new AvtcbLyComponentAttendancePopupDialogBinding(view); }

    public static AvtcbLyComponentAttendancePopupDialogBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    /**
     * Gives the parent's layout params to the root without attaching it, then adds the view only
     * if attach is true. In that case the returned binding's root is already inside parent.
     */
    public static AvtcbLyComponentAttendancePopupDialogBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_component_attendance_popup_dialog, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
