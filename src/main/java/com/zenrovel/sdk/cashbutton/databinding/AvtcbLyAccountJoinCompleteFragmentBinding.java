/*
 * Wraps one inflated view tree in an object whose public final fields point at four TextViews
 * resolved by id when the binding is made. Both inflate overloads funnel into bind, and bind
 * builds a new binding around the given view on each call, so calling it twice on one view gives
 * two holders of the same views.
 */
package com.zenrovel.sdk.cashbutton.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import com.zenrovel.sdk.cashbutton.R;

// View binding of R.layout.avtcb_ly_account_join_complete_fragment, written by hand.
public final class AvtcbLyAccountJoinCompleteFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView avtCpAjcfButtonClipboard;
    public final TextView avtCpAjcfButtonComplete;
    public final TextView avtCpAjcfButtonEmail;
    public final TextView avtCpAjcfTvRecoveryCode;

    private AvtcbLyAccountJoinCompleteFragmentBinding(View root) {
        // The cast fails at once on a root that is not a LinearLayout.
        rootView = (LinearLayout) root;
        avtCpAjcfButtonClipboard = root.findViewById(R.id.avt_cp_ajcf_button_clipboard);
        avtCpAjcfButtonComplete = root.findViewById(R.id.avt_cp_ajcf_button_complete);
        avtCpAjcfButtonEmail = root.findViewById(R.id.avt_cp_ajcf_button_email);
        avtCpAjcfTvRecoveryCode = root.findViewById(R.id.avt_cp_ajcf_tv_recovery_code);
    }

    public static AvtcbLyAccountJoinCompleteFragmentBinding bind(View view) { return new AvtcbLyAccountJoinCompleteFragmentBinding(view); }

    public static AvtcbLyAccountJoinCompleteFragmentBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyAccountJoinCompleteFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Inflating without attaching makes the returned view the layout root; addView then
        // attaches it when asked.
        View view = inflater.inflate(R.layout.avtcb_ly_account_join_complete_fragment, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
