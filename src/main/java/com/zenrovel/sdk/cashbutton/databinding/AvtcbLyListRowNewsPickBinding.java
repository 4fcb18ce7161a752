/*
 * Binds a news pick list row: a thumbnail, a loading container and date, group and title texts,
 * all under a LinearLayout root. A row is either inflated from its layout resource or bound from
 * an existing root, and in both cases the constructor fills the five fields by id.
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

// View binding of R.layout.avtcb_ly_list_row_news_pick, written by hand.
public final class AvtcbLyListRowNewsPickBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView avtCpLrnplIvThumbnail;
    /**
     * The view with the loading id must be a LinearLayout for the constructor's assignment to
     * succeed.
     */
    public final LinearLayout avtCpLrnplLyLoading;
    public final TextView avtCpLrnplTvDate;
    public final TextView avtCpLrnplTvGroup;
    public final TextView avtCpLrnplTvTitle;

    private AvtcbLyListRowNewsPickBinding(View root) {
        rootView = (LinearLayout) root;
        avtCpLrnplIvThumbnail = root.findViewById(R.id.avt_cp_lrnpl_iv_thumbnail);
        avtCpLrnplLyLoading = root.findViewById(R.id.avt_cp_lrnpl_ly_loading);
        avtCpLrnplTvDate = root.findViewById(R.id.avt_cp_lrnpl_tv_date);
        avtCpLrnplTvGroup = root.findViewById(R.id.avt_cp_lrnpl_tv_group);
        avtCpLrnplTvTitle = root.findViewById(R.id.avt_cp_lrnpl_tv_title);
    }

    /**
     * Each bind call returns a new binding object for the given tree.
     */
    public static AvtcbLyListRowNewsPickBinding bind(View view) { return new AvtcbLyListRowNewsPickBinding(view); }

    public static AvtcbLyListRowNewsPickBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyListRowNewsPickBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_list_row_news_pick, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
