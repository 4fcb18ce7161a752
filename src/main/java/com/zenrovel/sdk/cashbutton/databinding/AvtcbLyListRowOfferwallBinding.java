/*
 * Binds an offerwall list row: an icon plus title, reward and action texts under a LinearLayout
 * root. The inflate overloads build the row from its layout resource and pass it to bind, which
 * constructs the binding and fills the four fields by id.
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

// View binding of R.layout.avtcb_ly_list_row_offerwall, written by hand.
public final class AvtcbLyListRowOfferwallBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView avtCpLrolIvIcon;
    public final TextView avtCpLrolTvAction;
    public final TextView avtCpLrolTvReward;
    public final TextView avtCpLrolTvTitle;

    private AvtcbLyListRowOfferwallBinding(View root) {
        rootView = (LinearLayout) root;
        avtCpLrolIvIcon = root.findViewById(R.id.avt_cp_lrol_iv_icon);
        avtCpLrolTvAction = root.findViewById(R.id.avt_cp_lrol_tv_action);
        avtCpLrolTvReward = root.findViewById(R.id.avt_cp_lrol_tv_reward);
        avtCpLrolTvTitle = root.findViewById(R.id.avt_cp_lrol_tv_title);
    }

    public static AvtcbLyListRowOfferwallBinding bind(View view) { return new AvtcbLyListRowOfferwallBinding(view); }

    public static AvtcbLyListRowOfferwallBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    /**
     * Both inflate overloads end here; the one-argument form calls this with a null parent and
     * attach false.
     */
    public static AvtcbLyListRowOfferwallBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.avtcb_ly_list_row_offerwall, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
