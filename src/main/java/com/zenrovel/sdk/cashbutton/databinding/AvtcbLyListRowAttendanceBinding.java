/*
 * Binds an attendance list row with a day text and an action button text under a LinearLayout
 * root; inflate builds the row from its layout and bind reads both views by id into final fields.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_list_row_attendance, written by hand.
public final class AvtcbLyListRowAttendanceBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView avtCpLraButtonAction;
    public final TextView avtCpLraTvDay;

    private AvtcbLyListRowAttendanceBinding(View root) {
        rootView = (LinearLayout) root;
        avtCpLraButtonAction = root.findViewById(R.id.avt_cp_lra_button_action);
        avtCpLraTvDay = root.findViewById(R.id.avt_cp_lra_tv_day);
    }

    public static AvtcbLyListRowAttendanceBinding bind(View view) { return new AvtcbLyListRowAttendanceBinding(view); }

    public static AvtcbLyListRowAttendanceBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    /**
     * Passing a parent with attach false yields a row that has the parent's layout params but is
     * not yet its child, leaving the adding to the caller.
     */
    public static AvtcbLyListRowAttendanceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_list_row_attendance, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
