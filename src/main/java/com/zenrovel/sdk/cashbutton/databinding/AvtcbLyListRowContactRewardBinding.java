/*
 * Binds a contact reward list row, a title text and a state text under a LinearLayout root;
 * inflate and bind both end in the private constructor, which looks the two texts up by id.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_list_row_contact_reward, written by hand.
public final class AvtcbLyListRowContactRewardBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView avtCpLrcrTvState;
    public final TextView avtCpLrcrTvTitle;

    private AvtcbLyListRowContactRewardBinding(View root) {
        // The root is cast before the lookups, so a layout whose root is not a LinearLayout fails
        // here with ClassCastException and no binding is made.
        rootView = (LinearLayout) root;
        avtCpLrcrTvState = root.findViewById(R.id.avt_cp_lrcr_tv_state);
        avtCpLrcrTvTitle = root.findViewById(R.id.avt_cp_lrcr_tv_title);
    }

    public static AvtcbLyListRowContactRewardBinding bind(View view) { return new AvtcbLyListRowContactRewardBinding(view); }

    public static AvtcbLyListRowContactRewardBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyListRowContactRewardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_list_row_contact_reward, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
