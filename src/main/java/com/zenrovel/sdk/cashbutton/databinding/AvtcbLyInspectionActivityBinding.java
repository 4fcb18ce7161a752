/*
 * Binds the close and link button texts and the message and period texts of an inspection layout,
 * each found by id once under a LinearLayout root. bind is the single constructor path, reached
 * directly or through inflate, and getRoot returns the bound root.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_inspection_activity, written by hand.
public final class AvtcbLyInspectionActivityBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView avtCpIaButtonClose;
    public final TextView avtCpIaButtonLink;
    public final TextView avtCpIaTvMessage;
    public final TextView avtCpIaTvPeriod;

    private AvtcbLyInspectionActivityBinding(View root) {
        // ClassCastException results when the bound view is not a LinearLayout.
        rootView = (LinearLayout) root;
        avtCpIaButtonClose = root.findViewById(R.id.avt_cp_ia_button_close);
        avtCpIaButtonLink = root.findViewById(R.id.avt_cp_ia_button_link);
        // All four fields are TextViews. A missing id leaves the field null, and a view of another
        // class fails the assignment.
        avtCpIaTvMessage = root.findViewById(R.id.avt_cp_ia_tv_message);
        avtCpIaTvPeriod = root.findViewById(R.id.avt_cp_ia_tv_period);
    }

    public static AvtcbLyInspectionActivityBinding bind(View view) { return new AvtcbLyInspectionActivityBinding(view); }

    public static AvtcbLyInspectionActivityBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyInspectionActivityBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // The parent supplies layout params only, and the root is what comes back.
        View view = inflater.inflate(R.layout.avtcb_ly_inspection_activity, parent, false);
        // Requires a non-null parent when attach is true.
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
