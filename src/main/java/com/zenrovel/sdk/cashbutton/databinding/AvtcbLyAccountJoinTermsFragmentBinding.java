/*
 * Exposes six children of its layout, three CheckBoxes and three TextViews, as final fields filled
 * in by id when bind constructs the holder. inflate, with or without a parent, ends in bind, and
 * getRoot returns the LinearLayout that was bound. The binding attaches no listeners to any of
 * these views.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_account_join_terms_fragment, written by hand.
public final class AvtcbLyAccountJoinTermsFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView avtCpAjtfButtonNext;
    public final CheckBox avtCpAjtfCbTermsAgreePrivacy;
    public final CheckBox avtCpAjtfCbTermsAgreeService;
    public final CheckBox avtCpAjtfCbTermsCheckAll;
    public final TextView avtCpAjtfTvTermAgreePrivacy;
    public final TextView avtCpAjtfTvTermAgreeService;

    private AvtcbLyAccountJoinTermsFragmentBinding(View root) {
        // The LinearLayout cast runs first, so a wrong root type throws before any lookup.
        rootView = (LinearLayout) root;
        avtCpAjtfButtonNext = root.findViewById(R.id.avt_cp_ajtf_button_next);
        avtCpAjtfCbTermsAgreePrivacy = root.findViewById(R.id.avt_cp_ajtf_cb_terms_agree_privacy);
        avtCpAjtfCbTermsAgreeService = root.findViewById(R.id.avt_cp_ajtf_cb_terms_agree_service);
        avtCpAjtfCbTermsCheckAll = root.findViewById(R.id.avt_cp_ajtf_cb_terms_check_all);
        avtCpAjtfTvTermAgreePrivacy = root.findViewById(R.id.avt_cp_ajtf_tv_term_agree_privacy);
        avtCpAjtfTvTermAgreeService = root.findViewById(R.id.avt_cp_ajtf_tv_term_agree_service);
    }

    public static AvtcbLyAccountJoinTermsFragmentBinding bind(View view) { return new AvtcbLyAccountJoinTermsFragmentBinding(view); }

    public static AvtcbLyAccountJoinTermsFragmentBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyAccountJoinTermsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Inflated detached so the returned view is this layout's root; attach then adds it to
        // parent, which must be non-null.
        View view = inflater.inflate(R.layout.avtcb_ly_account_join_terms_fragment, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
