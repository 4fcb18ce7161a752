/*
 * Gives typed access to the icon, title and action amount views of a roulette row; inflate creates
 * the tree and bind looks up the three children once.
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

// View binding of R.layout.avtcb_ly_list_row_roulette, written by hand.
public final class AvtcbLyListRowRouletteBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView avtCpLrrlIvIcon;
    public final TextView avtCpLrrlTvActionAmount;
    public final TextView avtCpLrrlTvTitle;

    private AvtcbLyListRowRouletteBinding(View root) {
        rootView = (LinearLayout) root;
        avtCpLrrlIvIcon = root.findViewById(R.id.avt_cp_lrrl_iv_icon);
        avtCpLrrlTvActionAmount = root.findViewById(R.id.avt_cp_lrrl_tv_action_amount);
        avtCpLrrlTvTitle = root.findViewById(R.id.avt_cp_lrrl_tv_title);
    }

    /**
     * Creates a new binding on each call; no lookup result is cached between calls on the same
     * view.
     */
    public static AvtcbLyListRowRouletteBinding bind(View view) { return new AvtcbLyListRowRouletteBinding(view); }

    public static AvtcbLyListRowRouletteBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyListRowRouletteBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_list_row_roulette, parent, false);
        // With attach true a null parent throws NullPointerException here; when attach is false
        // the parent still supplies layout params.
        if (attach) parent.addView(view);
        return bind(view);
    }

    /**
     * Narrows ViewBinding's View return type to LinearLayout, so callers get the root without
     * casting.
     */
    @Override public LinearLayout getRoot() { return rootView; }
}
