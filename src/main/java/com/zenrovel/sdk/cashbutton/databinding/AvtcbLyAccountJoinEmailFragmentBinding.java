/*
 * Gives typed access to the views of its layout: the static inflate methods build the tree, bind
 * wraps it, and the private constructor looks up an EditText, an ImageView, one TextView and one
 * plain View by id. The lookups happen only once, in the constructor.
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

// View binding of R.layout.avtcb_ly_account_join_email_fragment, written by hand.
public final class AvtcbLyAccountJoinEmailFragmentBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView avtCpAjefButtonNext;
    public final EditText avtCpAjefEtEmail;
    public final ImageView avtCpAjefIvActionBack;
    public final View avtCpAjefLineVerify;

    private AvtcbLyAccountJoinEmailFragmentBinding(View root) {
        rootView = (LinearLayout) root;
        avtCpAjefButtonNext = root.findViewById(R.id.avt_cp_ajef_button_next);
        avtCpAjefEtEmail = root.findViewById(R.id.avt_cp_ajef_et_email);
        avtCpAjefIvActionBack = root.findViewById(R.id.avt_cp_ajef_iv_action_back);
        avtCpAjefLineVerify = root.findViewById(R.id.avt_cp_ajef_line_verify);
    }

    public static AvtcbLyAccountJoinEmailFragmentBinding bind(View view) { return new AvtcbLyAccountJoinEmailFragmentBinding(view); }

    /**
     * A null parent means the root's layout_ attributes are not turned into layout params, and
     * nothing is attached.
     */
    public static AvtcbLyAccountJoinEmailFragmentBinding inflate(LayoutInflater inflater) { return inflate(inflater, null, false); }

    public static AvtcbLyAccountJoinEmailFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        // parent must be non-null when attach is true, since addView is called on it directly.
        View view = inflater.inflate(R.layout.avtcb_ly_account_join_email_fragment, parent, false);
        if (attach) parent.addView(view);
        return bind(view);
    }

    @Override public LinearLayout getRoot() { return rootView; }
}
