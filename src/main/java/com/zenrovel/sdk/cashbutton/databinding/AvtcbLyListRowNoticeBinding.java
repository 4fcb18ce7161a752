/*
 * Binds a notice list row, a title and a date-time text under a LinearLayout root; inflate builds
 * the row from its layout, and bind runs the constructor, which reads both texts by id.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_list_row_notice, written by hand.
public final class AvtcbLyListRowNoticeBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView avtCpLrnlTvDatetime;
    public final TextView avtCpLrnlTvTitle;

    private AvtcbLyListRowNoticeBinding(View root) {
        rootView = (LinearLayout) root;
        // The lookups are independent of each other; a missing id leaves only its own field null
        // while the other lookup still runs.
        avtCpLrnlTvDatetime = root.findViewById(R.id.avt_cp_lrnl_tv_datetime);
        avtCpLrnlTvTitle = root.findViewById(R.id.avt_cp_lrnl_tv_title);
    }

    public static AvtcbLyListRowNoticeBinding bind(View view) { return new AvtcbLyListRowNoticeBinding(view); }

    public static AvtcbLyListRowNoticeBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyListRowNoticeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_list_row_notice, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
