/*
 * Creates or wraps the view tree of its layout and exposes five children as public final fields,
 * resolved by id in the private constructor. The two inflate overloads end in bind, which is the
 * only path to that constructor.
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

// View binding of R.layout.avtcb_ly_account_join_nickname_fragment, written by hand.
public final class AvtcbLyAccountJoinNicknameFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView avtCpAjnfButtonNext;
    public final EditText avtCpAjnfEtNickname;
    public final ImageView avtCpAjnfIvActionBack;
    public final View avtCpAjnfLineVerify;
    public final TextView avtCpAjnfTvNicknamePattern;

    private AvtcbLyAccountJoinNicknameFragmentBinding(View root) {
        // Throws ClassCastException if the given view is not a LinearLayout; ids missing from the
        // tree leave null fields.
        rootView = (LinearLayout) root;
        avtCpAjnfButtonNext = root.findViewById(R.id.avt_cp_ajnf_button_next);
        avtCpAjnfEtNickname = root.findViewById(R.id.avt_cp_ajnf_et_nickname);
        avtCpAjnfIvActionBack = root.findViewById(R.id.avt_cp_ajnf_iv_action_back);
        avtCpAjnfLineVerify = root.findViewById(R.id.avt_cp_ajnf_line_verify);
        avtCpAjnfTvNicknamePattern = root.findViewById(R.id.avt_cp_ajnf_tv_nickname_pattern);
    }

    public static AvtcbLyAccountJoinNicknameFragmentBinding bind(View view) { return new AvtcbLyAccountJoinNicknameFragmentBinding(view); }

    /**
     * Delegates with no parent and no attach, so the root's layout_ attributes are dropped.
     */
    public static AvtcbLyAccountJoinNicknameFragmentBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyAccountJoinNicknameFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // Returns the inflated root rather than parent because attachToRoot is false; passing
        // attach as true requires a non-null parent.
        View view = inflater.inflate(R.layout.avtcb_ly_account_join_nickname_fragment, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
