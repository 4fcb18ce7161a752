/*
 * Binds a LinearLayout-rooted layout to typed fields: inflate creates the view tree, optionally
 * adds it to a parent, then calls bind, whose constructor looks up each child by id once. The
 * fields are final, so they keep the views found at bind time, and getRoot returns the bound root.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_account_join_age_fragment, written by hand.
public final class AvtcbLyAccountJoinAgeFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView avtCpAjafButtonNext;
    public final EditText avtCpAjafEtAge;
    public final ImageView avtCpAjafIvActionBack;
    public final View avtCpAjafLineVerify;
    public final TextView avtCpAjafTvAgeRange;

    private AvtcbLyAccountJoinAgeFragmentBinding(View root) {
        // Throws ClassCastException when the bound view is not a LinearLayout; an id absent from
        // the tree leaves its field null.
        rootView = (LinearLayout) root;
        avtCpAjafButtonNext = root.findViewById(R.id.avt_cp_ajaf_button_next);
        avtCpAjafEtAge = root.findViewById(R.id.avt_cp_ajaf_et_age);
        avtCpAjafIvActionBack = root.findViewById(R.id.avt_cp_ajaf_iv_action_back);
        avtCpAjafLineVerify = root.findViewById(R.id.avt_cp_ajaf_line_verify);
        avtCpAjafTvAgeRange = root.findViewById(R.id.avt_cp_ajaf_tv_age_range);
    }

    public static AvtcbLyAccountJoinAgeFragmentBinding bind(View view) { return new AvtcbLyAccountJoinAgeFragmentBinding(view); }

    public static AvtcbLyAccountJoinAgeFragmentBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyAccountJoinAgeFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // attachToRoot is false so inflate returns the layout's own root, which bind expects,
        // while parent still supplies layout params; with attach true, parent must not be null.
        View view = inflater.inflate(R.layout.avtcb_ly_account_join_age_fragment, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
