/*
 * Keeps typed references to a winner row's title and date-time text views, resolved once by the
 * private constructor that both bind and inflate reach.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_list_row_winner_display, written by hand.
public final class AvtcbLyListRowWinnerDisplayBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView avtCpLrwdlTvDatetime;
    public final TextView avtCpLrwdlTvTitle;

    private AvtcbLyListRowWinnerDisplayBinding(View root) {
        rootView = (LinearLayout) root;
        avtCpLrwdlTvDatetime = root.findViewById(R.id.avt_cp_lrwdl_tv_datetime);
        avtCpLrwdlTvTitle = root.findViewById(R.id.avt_cp_lrwdl_tv_title);
    }

    /**
     * Accepts any view whose root is a LinearLayout; the two fields are null if their ids are
     * absent under it.
     */
    public static AvtcbLyListRowWinnerDisplayBinding bind(View view) { return new AvtcbLyListRowWinnerDisplayBinding(view); }

    public static AvtcbLyListRowWinnerDisplayBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyListRowWinnerDisplayBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_list_row_winner_display, parent, false);
        // addView runs after inflation, so the parent receives the same root that bind wraps.
        if (attach) parent.addView(view);
        return bind(view);
    }

    /**
     * Returns the same root view on every call, fixed at construction.
     */
    @Override public LinearLayout getRoot() { return rootView; }
}
